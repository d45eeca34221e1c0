/*
 * Tests the info panel that slides up from the bottom arrow. Drags are sent through Screen, and
 * the test checks on-screen tops against RootView.screenHeight and the panel's content height.
 * Once the panel is open, it also checks that the inner parts are stacked with the divider
 * thickness between them and that the arrow curve follows the panel's edge.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    /**
     * Returns the view's y position on the screen, not its position within its parent.
     */
    static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    @Test
    public void dragUpFromArrowOpensPanelAndFlingDownClosesIt() {
        Screen screen = new Screen();
        ScreenInfoLayout panel = screen.root.cameraSlideLayout.contentView;
        View face = screen.root.cameraSlideLayout.overlayView;
        // When fully open, the panel shows its whole content height above the bottom of the
        // screen.
        int openTop = RootView.screenHeight - panel.getContentHeight();

        // A fast 760 px drag upward from the arrow, in ten moves.
        screen.drag(360, 1260, 360, 500, 10);
        assertEquals(openTop, top(panel));
        // The lock face fades to fully transparent while the panel is open.
        assertEquals(0f, face.getAlpha(), 0.01f);
        // The parts sit where initViews puts them, and the arrow rides above the panel's edge.
        assertEquals(openTop, top(panel.weatherView));
        assertEquals(top(panel.topDivider) + panel.dividerThickness, top(panel.quickActionPanel));
        assertEquals(top(panel.middleDivider) + panel.dividerThickness, top(panel.calendarView));
        assertEquals(panel.sideDivider.getRight(), panel.switchBar.getLeft());
        ArrowTrailView arrow = screen.root.cameraSlideLayout.curveView;
        // The middle of the arrow's curve lies within one arrow width above the panel's top edge.
        assertTrue(arrow.pathMiddle.y < openTop && arrow.pathMiddle.y > openTop - arrow.width);

        // A quick 200 px downward drag in five moves closes the panel again.
        screen.drag(100, 700, 100, 900, 5);
        assertEquals(RootView.screenHeight, top(panel));
        assertEquals(1f, face.getAlpha(), 0.01f);
        // When closed, the curve rests a third of the arrow's width above the bottom (integer
        // division).
        assertEquals(RootView.screenHeight - arrow.width / 3, arrow.pathMiddle.y);
    }

    @Test
    public void slowShortDragSettlesByHowFarItWent() {
        Screen screen = new Screen();
        ScreenInfoLayout panel = screen.root.cameraSlideLayout.contentView;
        // A slow drag of 300 px over 200 moves settles the panel closed, while the 700 px drag
        // over 400 moves below settles it open.
        screen.drag(360, 1260, 360, 960, 200);
        assertEquals(RootView.screenHeight, top(panel));
        screen.drag(360, 1260, 360, 560, 400);
        assertEquals(RootView.screenHeight - panel.getContentHeight(), top(panel));
    }
}
