package cn.telleto.android.digitize.pojo;

/**
 * One product the purchase-success dialog lists: its name, its grant and, when it runs out, the
 * day it does.
 */
public class ProductPurchaseInfo {
    private String title;
    private String grant;
    private String deadline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGrant() {
        return grant;
    }

    public void setGrant(String grant) {
        this.grant = grant;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
