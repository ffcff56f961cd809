/*
 * Mutable holder for one tab's settings: a tag, a Fragment class with its argument Bundle, an
 * indicator, selected and unselected icons given both as resource ids and as URL strings, a
 * description, selected and unselected colours as strings, and two Uris. Getters return exactly
 * what the constructor or setters stored. Nothing here validates, parses or derives a value except
 * the fixed content id.
 */
package com.jalrodex.common.widget.tab;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class CustomTabInfo {
    /**
     * can be null
     */
    private String tag = null;
    /**
     * can be null
     */
    private Class<? extends Fragment> clss;

    /**
     * Neither constructor sets this, so it stays null until setIndicator is called.
     */
    private TabIndicator indicator;

    /**
     * can be null
     */
    private Bundle args;
    /**
     * Final with no setter, so every instance reports android.R.id.tabcontent as its content
     * container id.
     */
    private final int contentId = android.R.id.tabcontent;

    /**
     * The full constructor does not take the icon resource ids, so they stay 0 until their setters
     * run.
     */
    private int iconResSelected;
    private int iconResUnSelected;
    private String iconUrlSelected;
    private String iconUrlUnSelected;
    private String desc;
    /**
     * Colours are kept as raw strings and no format is checked here, so a bad value only shows up
     * where it is read.
     */
    private String colorSelected;
    private String colorUnselected;
    /**
     * Both Uris are stored and returned independently; this class never picks one of them.
     */
    private Uri jumpUriUnsigned;
    private Uri jumpUriSigned;

    /**
     * Assigns every field except indicator and the two icon resource ids, which keep null and 0.
     */
    public CustomTabInfo(String tag, Class<? extends Fragment> clss, Bundle args, String iconUrlSelected, String iconUrlUnSelected, String desc, String colorSelected, String colorUnselected, Uri jumpUriUnsigned, Uri jumpUriSigned) {
        this.tag = tag;
        this.clss = clss;
        this.args = args;
        this.iconUrlSelected = iconUrlSelected;
        this.iconUrlUnSelected = iconUrlUnSelected;
        this.desc = desc;
        this.colorSelected = colorSelected;
        this.colorUnselected = colorUnselected;
        this.jumpUriUnsigned = jumpUriUnsigned;
        this.jumpUriSigned = jumpUriSigned;
    }

    /**
     * Leaves every field at null or 0 apart from contentId, to be filled in through the setters.
     */
    public CustomTabInfo() {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setClss(Class<? extends Fragment> clss) {
        this.clss = clss;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    public String getIconUrlSelected() {
        return iconUrlSelected;
    }

    public void setIconUrlSelected(String iconUrlSelected) {
        this.iconUrlSelected = iconUrlSelected;
    }

    public String getIconUrlUnSelected() {
        return iconUrlUnSelected;
    }

    public void setIconUrlUnSelected(String iconUrlUnSelected) {
        this.iconUrlUnSelected = iconUrlUnSelected;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getColorSelected() {
        return colorSelected;
    }

    public void setColorSelected(String colorSelected) {
        this.colorSelected = colorSelected;
    }

    public String getColorUnselected() {
        return colorUnselected;
    }

    public void setColorUnselected(String colorUnselected) {
        this.colorUnselected = colorUnselected;
    }

    public void setJumpUriUnsigned(Uri jumpUriUnsigned) {
        this.jumpUriUnsigned = jumpUriUnsigned;
    }

    public void setJumpUriSigned(Uri jumpUriSigned) {
        this.jumpUriSigned = jumpUriSigned;
    }

    public String getTag() {
        return tag;
    }

    public Class<? extends Fragment> getClss() {
        return clss;
    }

    public Bundle getArgs() {
        return args;
    }

    public int getContentId() {
        return contentId;
    }

    public Uri getJumpUriUnsigned() {
        return jumpUriUnsigned;
    }

    public Uri getJumpUriSigned() {
        return jumpUriSigned;
    }

    public TabIndicator getIndicator() {
		return indicator;
	}

	public void setIndicator(TabIndicator indicator) {
		this.indicator = indicator;
	}

	public int getIconResSelected() {
        return iconResSelected;
    }

    public void setIconResSelected(int iconResSelected) {
        this.iconResSelected = iconResSelected;
    }

    public int getIconResUnSelected() {
        return iconResUnSelected;
    }

    public void setIconResUnSelected(int iconResUnSelected) {
        this.iconResUnSelected = iconResUnSelected;
    }
}
