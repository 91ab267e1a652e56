package com.teamdev.jxbrowser.internal.ui;

import com.teamdev.jxbrowser.ui.KeyCode;

/**
 * Maps the keys of a UI toolkit to key codes.
 *
 * @param <K> the toolkit's key
 */
public interface ToolkitKeyCodes<K> {

    /**
     * Converts one toolkit key into the matching key code.
     */
    KeyCode toKeyCode(K key);
}
