/*
 * Holds the display settings for one state screen: image, main and secondary hint, bottom button
 * text, click listener, background colour, and a visibility flag for each part. Each setter stores
 * its value in a public field and returns the same object, so settings are built in one chain. The
 * state name given to the constructor is what getState reports, which ties the property to its
 * state.
 */
package ticketnew.android.commonui.component.statemanager.state;

import android.graphics.Color;
import android.view.View;

/**
 * 每个状态对应的内容
 * 各属性通过链式调用设置。
 */
public class SimpleProperty implements StateProperty {

    /*** 图片资源id */
    public int imgResId;
    /*** 显示图片 */
    public boolean imgVisiable = true;
    /*** 提示信息 */
    public String hint;
    /*** 次级提示信息 */
    public String subHint;
    /*** 按钮文字 */
    public String btnText;
    /*** 是否显示提示信息 */
    public boolean hintVisiable = true;
    /*** 是否显示次级提示信息 */
    public boolean subhintVisiable = true;
    /*** 是否显示按钮 */
    public boolean btnVisiable = true;
    /*** 背景颜色 */
    public int backgroundColor = Color.WHITE;
    /*** 按钮点击监听器 */
    public View.OnClickListener onClickListener;
    /*** 该属性，属于哪个状态 */
    private String stateName;

    /**
     * The name is the only value set here and is kept for the life of the object. Every other
     * field keeps its default until a setter runs: no image or texts, every part visible, and a
     * white background.
     */
    public SimpleProperty(String name) {
        this.stateName = name;
    }

    /**
     * 提示文字的图片
     */
    public SimpleProperty setImgResId(int resId) {
        this.imgResId = resId;
        return this;
    }

    /**
     * 是否显示图片
     */
    public SimpleProperty setImgVisiable(boolean visiable) {
        this.imgVisiable = visiable;
        return this;
    }

    /**
     * 主要提示文字内容
     */
    public SimpleProperty setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * 次级提示文字内容
     */
    public SimpleProperty setSubHint(String hint) {
        this.subHint = hint;
        return this;
    }

    /**
     * 按钮（底部）的文字,已废弃
     *
     * @deprecated
     */
    @Deprecated
    public SimpleProperty setBtnText(String text) {
        // Writes the same field as setButtonText, so whichever of the two runs last decides the
        // button text.
        this.btnText = text;
        return this;
    }

    /**
     * 按钮（底部）的文字
     */
    public SimpleProperty setButtonText(String text) {
        this.btnText = text;
        return this;
    }

    /**
     * 是否显示主要提示内容
     */
    public SimpleProperty setHintVisiable(boolean visiable) {
        this.hintVisiable = visiable;
        return this;
    }

    /**
     * 是否显示次级提示内容
     */
    public SimpleProperty setSubHintVisiable(boolean visiable) {
        this.subhintVisiable = visiable;
        return this;
    }

    /**
     * 是否显示底部的按钮
     */
    public SimpleProperty setButtonVisiable(boolean visiable) {
        this.btnVisiable = visiable;
        return this;
    }

    /**
     * 设置按钮回调
     */
    public SimpleProperty setOnclickListener(View.OnClickListener listener) {
        // The listener is stored as given, including null; nothing here checks it.
        this.onClickListener = listener;
        return this;
    }

    /**
     * 设置背景颜色
     */
    public SimpleProperty setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    @Override
    public String getState() {
        return stateName;
    }

}
