package com.evrotia.goscreenlock.theme.penguins.getjar.view;

/**
 * Fades the lock face as the panel moves: 255 at rest, 0 with the panel open.
 */
public interface AlphaListener {
    public void applyAlpha(int alpha);

    public void animateAlpha(int alpha, int ms);
}
