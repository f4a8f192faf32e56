package cn.telleto.android.digitize.pojo;

import java.util.List;

/**
 * A micro-lesson series as its lesson package describes it (the series' data JSON): the dtype of
 * its module and its videos.
 */
public class VideoMicrolessonInfo {
    private String dtype;
    private List<VideoMicrolessonContentInfo> content;

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public List<VideoMicrolessonContentInfo> getContent() {
        return content;
    }

    public void setContent(List<VideoMicrolessonContentInfo> content) {
        this.content = content;
    }
}
