// Stand-in for CircleMenu's OnMenuSelectedListener.
package com.hitomi.cmlibrary;

public interface OnMenuSelectedListener {
    void onMenuSelected(int index);
}
