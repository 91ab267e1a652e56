/*
 * Answers an input method's requests for a widget with no text model. The text queries return
 * empty text, zero or null, so the input method gets no offsets and no committed text to work on.
 * Only getTextLocation gives real data: the widget's whole area passed through its translateRect.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.ui.Rect;

import java.awt.Rectangle;
import java.awt.font.TextHitInfo;
import java.awt.im.InputMethodRequests;
import java.text.AttributedCharacterIterator;
import java.text.AttributedCharacterIterator.Attribute;
import java.text.AttributedString;

/**
 * Answers the input method's requests for a component that holds no text of its own: the page
 * holds it. The candidate window opens at the component's area on screen.
 */
final class ImeRequestsHandler implements InputMethodRequests {

    private final OffScreenRenderWidget component;

    ImeRequestsHandler(OffScreenRenderWidget component) {
        this.component = component;
    }

    @Override
    public Rectangle getTextLocation(TextHitInfo offset) {
        // Uses the widget's full bounds from (0, 0), so the location is the same whatever offset
        // is asked about.
        Rect rect = component.translateRect(
                Rect.of(0, 0, component.getWidth(), component.getHeight()));
        return new Rectangle(rect.x(), rect.y(), rect.width(), rect.height());
    }

    @Override
    public TextHitInfo getLocationOffset(int x, int y) {
        // Null reports the point as outside the composed text.
        return null;
    }

    @Override
    public int getInsertPositionOffset() {
        return 0;
    }

    @Override
    public AttributedCharacterIterator getCommittedText(int beginIndex, int endIndex,
                                                        Attribute[] attributes) {
        return new AttributedString("").getIterator();
    }

    @Override
    public int getCommittedTextLength() {
        return 0;
    }

    @Override
    public AttributedCharacterIterator cancelLatestCommittedText(Attribute[] attributes) {
        // Null reports that no latest committed text is available to take back.
        return null;
    }

    @Override
    public AttributedCharacterIterator getSelectedText(Attribute[] attributes) {
        return new AttributedString("").getIterator();
    }
}
