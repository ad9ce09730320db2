// Stand-in for CircleMenu's OnMenuStatusChangeListener.
package com.hitomi.cmlibrary;

public interface OnMenuStatusChangeListener {
    void onMenuOpened();

    void onMenuClosed();
}
