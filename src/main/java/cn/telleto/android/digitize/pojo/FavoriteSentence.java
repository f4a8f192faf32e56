package cn.telleto.android.digitize.pojo;

/** An example sentence in a favourites folder: its id, its folder and the sentence's entry. */
public class FavoriteSentence {
    private String uwid;
    private int fid;
    private DictWord sentence;

    public String getUwid() {
        return uwid;
    }

    public void setUwid(String uwid) {
        this.uwid = uwid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public DictWord getSentence() {
        return sentence;
    }

    public void setSentence(DictWord sentence) {
        this.sentence = sentence;
    }
}
