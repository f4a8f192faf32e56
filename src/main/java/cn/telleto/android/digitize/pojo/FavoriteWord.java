package cn.telleto.android.digitize.pojo;

/**
 * A word in a favourites folder (a row of table_scb_word_new): its id, kind, folder, when it was
 * last changed, its sync state, how well the user knows it (4 mastered), and the dictionary entry
 * it stands for.
 */
public class FavoriteWord {
    private String uwid;
    private int type;
    private int fid;
    private long modify_time;
    private int state;
    private int familiar;
    private DictWord insideData;

    public String getUwid() {
        return uwid;
    }

    public void setUwid(String uwid) {
        this.uwid = uwid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public long getModify_time() {
        return modify_time;
    }

    public void setModify_time(long modify_time) {
        this.modify_time = modify_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFamiliar() {
        return familiar;
    }

    public void setFamiliar(int familiar) {
        this.familiar = familiar;
    }

    public DictWord getInsideData() {
        return insideData;
    }

    public void setInsideData(DictWord insideData) {
        this.insideData = insideData;
    }
}
