// Stand-in for CircleMenu: a toggle button and one round image button per sub menu in a row (no circle, no animation).
package com.hitomi.cmlibrary;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A LinearLayout of clickable ImageView children in this stub, whereas the library's CircleMenu is
 * one View that draws its buttons and works out which was touched itself.
 */
public class CircleMenu extends LinearLayout {
    private final ImageView mainButton;
    private int openMenuRes, closeMenuRes;
    private boolean opened;
    private OnMenuSelectedListener selectedListener;
    private OnMenuStatusChangeListener statusListener;

    public CircleMenu(Context context) {
        this(context, null);
    }

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainButton = new ImageView(context);
        mainButton.setOnClickListener(v -> {
            if (opened) closeMenu();
            else openMenu();
        });
        addView(mainButton);
    }

    private static ShapeDrawable circle(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public CircleMenu setMainMenu(int mainMenuColor, int openMenuRes, int closeMenuRes) {
        this.openMenuRes = openMenuRes;
        this.closeMenuRes = closeMenuRes;
        mainButton.setBackground(circle(mainMenuColor));
        mainButton.setImageResource(opened ? closeMenuRes : openMenuRes);
        return this;
    }

    /** Sub menu n (0-based) is child n + 1. */
    public CircleMenu addSubMenu(int menuColor, int menuRes) {
        int index = getChildCount() - 1;
        ImageView item = new ImageView(getContext());
        item.setBackground(circle(menuColor));
        item.setImageResource(menuRes);
        item.setVisibility(opened ? VISIBLE : GONE);
        item.setOnClickListener(v -> {
            if (selectedListener != null) selectedListener.onMenuSelected(index);
            closeMenu();
        });
        addView(item);
        return this;
    }

    public CircleMenu setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public CircleMenu setOnMenuStatusChangeListener(OnMenuStatusChangeListener listener) {
        statusListener = listener;
        return this;
    }

    public void openMenu() {
        setOpened(true);
        if (statusListener != null) statusListener.onMenuOpened();
    }

    public void closeMenu() {
        setOpened(false);
        if (statusListener != null) statusListener.onMenuClosed();
    }

    private void setOpened(boolean open) {
        opened = open;
        mainButton.setImageResource(open ? closeMenuRes : openMenuRes);
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(open ? VISIBLE : GONE);
    }
}
