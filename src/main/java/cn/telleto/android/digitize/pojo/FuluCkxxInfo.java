package cn.telleto.android.digitize.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the reference information: a category header (view type 0: its name and entry count)
 * or an entry (view type 1: the word, its Chinese and its variants, each with a definition).
 */
public class FuluCkxxInfo implements MultiItemEntity {
    private int viewType = 1;
    private int childCount;
    private String name;
    private String word;
    private String chn;
    private List<Variant> variant;

    /** One variant of an entry, with its definition. */
    public static class Variant {
        public String def;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getWord() {
        return word;
    }

    public String getChn() {
        return chn;
    }

    public List<Variant> getVariant() {
        return variant;
    }

    @Override
    public int getItemType() {
        return viewType;
    }
}
