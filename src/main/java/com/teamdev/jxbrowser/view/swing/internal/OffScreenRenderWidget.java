/*
 * Hosts an off-screen rendered browser inside Swing: it turns AWT mouse, wheel, key, focus and
 * input-method events into browser widget events, and keeps the widget's bounds, visibility,
 * display and window state in step with the Swing hierarchy. showRenderWidget and hideRenderWidget
 * are a paired, flag-guarded entry point that attaches and detaches every listener, subscription
 * and callback; addNotify, removeNotify and the hierarchy listener drive them as the component
 * appears or disappears. Keyboard input takes either a Java KeyListener path or a native path
 * chosen by the jxbrowser.native.input.enabled property, and on Windows that property also moves
 * mouse input to the native path. Points and bounds are scaled by a forced or per-display scale
 * factor before they reach the widget.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.Ime;
import com.teamdev.jxbrowser.browser.internal.NativeEventListener;
import com.teamdev.jxbrowser.browser.internal.callback.TakeFocusCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.ImeCompositionCancelled;
import com.teamdev.jxbrowser.browser.internal.rpc.ImeTextSpan;
import com.teamdev.jxbrowser.browser.internal.rpc.TakeFocus;
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.Maybe;
import com.teamdev.jxbrowser.internal.rpc.Protobuf;
import com.teamdev.jxbrowser.internal.ui.HeadlessToolkits;
import com.teamdev.jxbrowser.internal.ui.ToolkitKeyCodes;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.os.internal.OnScreenKeyboard;
import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyLocation;
import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.MouseModifiers;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.ScrollType;
import com.teamdev.jxbrowser.ui.event.KeyPressed;
import com.teamdev.jxbrowser.ui.event.KeyReleased;
import com.teamdev.jxbrowser.ui.event.KeyTyped;
import com.teamdev.jxbrowser.ui.event.MouseDragged;
import com.teamdev.jxbrowser.ui.event.MouseEntered;
import com.teamdev.jxbrowser.ui.event.MouseExited;
import com.teamdev.jxbrowser.ui.event.MouseMoved;
import com.teamdev.jxbrowser.ui.event.MousePressed;
import com.teamdev.jxbrowser.ui.event.MouseReleased;
import com.teamdev.jxbrowser.ui.event.MouseWheel;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeMouseEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeWindowsTouchEvent;
import com.teamdev.jxbrowser.ui.internal.Geometry;
import com.teamdev.jxbrowser.ui.internal.KeyCodes;
import com.teamdev.jxbrowser.ui.internal.KeyEvents;
import com.teamdev.jxbrowser.ui.internal.ScrollTypes;
import com.teamdev.jxbrowser.view.swing.internal.dnd.BrowserDragContext;
import com.teamdev.jxbrowser.view.swing.internal.dnd.DragAndDropSupport;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.im.InputMethodRequests;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Subclasses supply the painting; this base class owns input translation and the widget's
 * lifecycle, and every listener below is a single instance so that the same object can later be
 * removed.
 */
public abstract class OffScreenRenderWidget extends JComponent implements BrowserComponent {

    private final KeyListener keyListener;
    /**
     * Native input path; it is active only when addKeyboardListener started it, and
     * removeKeyboardListener uses that state to decide which path to tear down.
     */
    private final NativeEventListener nativeEventListener;
    private final MouseListener mouseListener;
    private final FocusListener focusListener;
    private final ComponentListener resizeListener;
    private final WindowListener windowIconifiedListener;
    private final MouseWheelListener mouseWheelListener;
    private final ComponentListener windowMovedListener;
    private final HierarchyListener hierarchyListener;
    private final HierarchyBoundsListener hierarchyBoundsListener;
    private final OnScreenKeyboard onScreenKeyboard;
    private final BrowserWidget widget;
    /**
     * Tracks the display under the window ancestor and reports changes to onDisplayChanged; its
     * current display also supplies the scale factor whenever no forced factor is set.
     */
    private final DisplayWatcher displayWatcher;
    private final ToolkitKeyCodes<SwingKey> keyCodes;
    private final SwingCursorFactory cursorFactory;
    /**
     * Absent when the graphics environment is headless, so every use goes through ifPresent or
     * map.
     */
    private final Maybe<DragAndDropSupport> dragAndDropSupport;
    /**
     * The engine's forced scale factor, or empty, in which case the current display's factor is
     * used.
     */
    private final Maybe<Double> forcedDeviceScaleFactor;
    /**
     * Both subscriptions live for the whole component and are released only by close, unlike
     * cursorChanged and tooltipChanged, which follow show and hide.
     */
    private final Subscription browserClosed;
    private final Subscription compositionCancelled;
    /**
     * Key code and location of the last key press, read by keyTyped because a typed event carries
     * neither of its own. Both are reset on release to VK_UNDEFINED and KEY_LOCATION_UNKNOWN,
     * which mean "use the typed event's own".
     */
    private int lastKeyCode;
    private int lastKeyLocation;
    /**
     * Created on the first getInputMethodRequests call and reused after that.
     */
    private ImeRequestsHandler imeRequestsHandler;
    private Subscription cursorChanged;
    private Subscription tooltipChanged;
    /**
     * True between a completed showRenderWidget and the next hideRenderWidget; it makes both
     * methods idempotent.
     */
    private boolean visible;
    /**
     * Set while an input-method composition is in progress, so that a mouse press can cancel it
     * before it moves the caret.
     */
    private boolean isImeComposingText;
    /**
     * When true, Java mouse listeners and the mouse-moved and mouse-dragged dispatches are skipped
     * because mouse input arrives through the native listener instead.
     */
    private final boolean isWindowsNativeInput;

    OffScreenRenderWidget(BrowserWidget widget) {
        this.widget = widget;
        keyCodes = SwingKeyCodes.instance();
        focusListener = new FocusListener();
        resizeListener = new ResizeListener();
        keyListener = new KeyListener();
        // The interceptor receives the native key, mouse and touch events and reposts them onto
        // the Swing event thread.
        nativeEventListener = NativeEventListener.create(widget, new EventsInterceptorImpl(), true);
        mouseListener = new MouseListener();
        mouseWheelListener = new MouseWheelListener();
        windowMovedListener = new WindowMovedListener();
        windowIconifiedListener = new WindowIconifiedListener();
        hierarchyListener = new HierarchyListenerImpl();
        hierarchyBoundsListener = new HierarchyBoundsListenerImpl();
        onScreenKeyboard = new OnScreenKeyboard(widget.browser());
        displayWatcher = DisplayWatcher.newInstance(this::onDisplayChanged);
        // A headless environment yields null here, which leaves drag-and-drop support empty.
        dragAndDropSupport = Maybe.of(() -> {
            if (!GraphicsEnvironment.isHeadless()) {
                return DragAndDropSupport.newInstance(this);
            } else {
                return null;
            }
        });
        cursorFactory = new SwingCursorFactory();

        setFocusable(true);
        setOpaque(false);
        // Tab and Shift+Tab must reach the key listener as ordinary keys for the page, so focus
        // traversal keys are turned off.
        setIgnoreRepaint(true);
        setFocusTraversalKeysEnabled(false);
        enableInputMethods(true);
        // enableEvents makes processMouseMotionEvent and processInputMethodEvent run even when no
        // listener of those types is registered; mouse moves reach the browser only through that
        // override.
        enableEvents(AWTEvent.KEY_EVENT_MASK |
                             AWTEvent.MOUSE_MOTION_EVENT_MASK |
                             AWTEvent.INPUT_METHOD_EVENT_MASK);
        // When the browser closes, the component tears itself down through close.
        browserClosed = widget.browser()
                              .on(BrowserClosed.class, event -> close());

        // A composition cancelled on the browser side also ends the composition in the AWT input
        // context, so both sides agree that nothing is being composed.
        compositionCancelled = widget.ime()
                                     .on(ImeCompositionCancelled.class,
                                         event -> getInputContext().endComposition());
        forcedDeviceScaleFactor =
                Maybe.of(() -> widget.browser()
                                     .engine()
                                     .forcedScaleFactor()
                                     .orElse(null));
        // Reads the same property as addKeyboardListener but is fixed at construction and only
        // applies on Windows.
        isWindowsNativeInput =
                Environment.isWindows() && Boolean.getBoolean("jxbrowser.native.input.enabled");
    }

    /**
     * Collects the whole input-method text, marks it all as one underlined span, and either sends
     * it as a composition or commits it, depending on whether any characters are reported as
     * committed.
     */
    @Override
    protected void processInputMethodEvent(InputMethodEvent event) {
        super.processInputMethodEvent(event);
        if (!event.isConsumed() && event.getID() == InputMethodEvent.INPUT_METHOD_TEXT_CHANGED) {
            List<ImeTextSpan> imeTextSpans = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            AttributedCharacterIterator it = event.getText();
            // A null text iterator yields an empty string, so an empty composition is sent, which
            // clears any composition on the browser side.
            if (it != null) {
                for (char c = it.first(); c != CharacterIterator.DONE; c = it.next()) {
                    stringBuilder.append(c);
                }
            }
            String text = stringBuilder.toString();

            // Since the platform does not provide details regarding the underlined portions,
            // so we consider the text as underlined.
            imeTextSpans.add(Ime.createTextSpan(0, text.length(), true));
            // For example, typing a two-letter reading with nothing committed sends setComposition
            // with one span from 0 to 2; once the input method commits, the whole collected text
            // is committed in a single call.
            if (event.getCommittedCharacterCount() == 0) {
                // The text being composed, so send it as a composition.
                widget().ime().setComposition(text, imeTextSpans);
                isImeComposingText = true;
            } else {
                // Committed text, so add it.
                if (!widget().isClosed()) {
                    widget().ime().commitText(text);
                }
                isImeComposingText = false;
            }
            // Consuming stops further processing of this event once the browser has the text.
            event.consume();
        }
    }

    @Override
    public InputMethodRequests getInputMethodRequests() {
        if (imeRequestsHandler == null) {
            imeRequestsHandler = new ImeRequestsHandler(this);
        }
        return imeRequestsHandler;
    }

    /**
     * super.addNotify runs first so the component is displayable before the native parent view is
     * looked up in showRenderWidget.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        addHierarchyListener(hierarchyListener);
        addHierarchyBoundsListener(hierarchyBoundsListener);
        showRenderWidget();
    }

    /**
     * The widget is hidden before super.removeNotify so that teardown runs while the component is
     * still displayable and its window lookups see the same hierarchy as during showing.
     */
    @Override
    public void removeNotify() {
        hideRenderWidget();
        removeHierarchyListener(hierarchyListener);
        removeHierarchyBoundsListener(hierarchyBoundsListener);
        super.removeNotify();
    }

    /**
     * Verifies whether the render widget is currently shown.
     */
    boolean isShown() {
        return visible;
    }

    /**
     * Close this component and release native resources.
     */
    void close() {
        // Hiding first detaches listeners and callbacks; only then are the two lifetime
        // subscriptions released, after which browser-close and composition-cancel events no
        // longer reach this component.
        hideRenderWidget();
        browserClosed.unsubscribe();
        compositionCancelled.unsubscribe();
    }

    public final BrowserWidget widget() {
        return widget;
    }

    /**
     * Ordering matters: listeners go on first, then the widget gets its host window, is shown and
     * receives its current bounds, and only then do cursor, tooltip and focus callbacks start
     * arriving.
     */
    void showRenderWidget() {
        if (isShown()) {
            return;
        }
        addKeyboardListener();
        addMouseListeners();
        addWindowListeners();
        addScreenKeyboardListener();
        addFocusListener(focusListener);
        addComponentListener(resizeListener);
        // If no native parent view id is found, no host window is assigned.
        ParentViewId.from(this).ifPresent(widget::assignHostWindow);
        widget.show();
        notifyBoundsUpdated();
        // The cursor is built in the callback, but setCursor is deferred to the Swing event
        // thread; a failure to build the cursor is logged and the current cursor stays.
        cursorChanged = widget.on(CursorChanged.class, event -> {
            try {
                Cursor cursor = cursorFactory.newCursor(event);
                SwingUtilities.invokeLater(() -> setCursor(cursor));
            } catch (Exception e) {
                Logger.error("Failed to change cursor", e);
            }
        });
        tooltipChanged = widget.on(TooltipChanged.class, event -> {
            SwingUtilities.invokeLater(() -> {
                String text = event.getTooltipText();
                // An empty tooltip text removes the tooltip instead of showing an empty one.
                if (text.isEmpty()) {
                    setToolTipText(null);
                } else {
                    setToolTipText(textToHtml(text));
                }
            });
        });
        // The browser asks to give focus away; focus moves to the next or previous component in
        // Swing's traversal order later on the event thread, and the response is returned at once
        // without waiting.
        widget.set(TakeFocusCallback.class, request -> {
            SwingUtilities.invokeLater(() -> {
                KeyboardFocusManager focusManager =
                        KeyboardFocusManager.getCurrentKeyboardFocusManager();
                if (request.getFocusNextComponent()) {
                    focusManager.focusNextComponent();
                } else {
                    focusManager.focusPreviousComponent();
                }
            });
            return TakeFocus.Response.newBuilder()
                                     .setTake(Protobuf.empty())
                                     .build();
        });
        // Drag-and-drop support is enabled only when both the browser's setting allows it and a
        // support object exists.
        widget.browser()
              .dragAndDrop()
              .ifEnabled(() -> dragAndDropSupport.get()
                                                 .ifPresent(DragAndDropSupport::enable));
        // Set last so that a half-finished show is not reported as shown.
        visible = true;
    }

    /**
     * The HTML wrapper lets Swing render multi-line tooltips. For example, "a\nb" becomes
     * "<html>a<br>b</html>". The text is escaped first, so markup from the page shows as text.
     */
    private String textToHtml(String tooltip) {
        String text = tooltip.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return String.format("<html>%s</html>", text.replace("\n", "<br>"));
    }

    /**
     * Undoes showRenderWidget; cursorChanged and tooltipChanged are never null here because
     * visible is true only after show assigned them.
     */
    void hideRenderWidget() {
        if (!isShown()) {
            return;
        }
        cursorChanged.unsubscribe();
        tooltipChanged.unsubscribe();
        widget.remove(TakeFocusCallback.class);
        // If component is inside JTabbedPane unfocus component
        if (isEmbeddedInTabbedPane() && isFocusOwner()) {
            widget.unfocus();
        }
        dragAndDropSupport.get().ifPresent(DragAndDropSupport::disable);
        removeKeyboardListener();
        removeScreenKeyboardListener();
        // A closed widget is not asked to hide, but its listeners are still removed.
        if (!widget.isClosed()) {
            widget.hide();
        }
        removeFocusListener(focusListener);
        removeComponentListener(resizeListener);
        removeWindowListeners();
        removeMouseListeners();
        visible = false;
    }

    /**
     * Walks every ancestor, so a tabbed pane at any depth counts.
     */
    private boolean isEmbeddedInTabbedPane() {
        for (Container parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof JTabbedPane) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no window ancestor, neither the window listeners nor the display watcher are attached.
     */
    private void addWindowListeners() {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.addComponentListener(windowMovedListener);
            window.addWindowListener(windowIconifiedListener);
            displayWatcher.attach(window);
        }
    }

    private void removeWindowListeners() {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.removeComponentListener(windowMovedListener);
            window.removeWindowListener(windowIconifiedListener);
            displayWatcher.detach();
        }
    }

    private void addScreenKeyboardListener() {
        ParentViewId.from(this).ifPresent(onScreenKeyboard::addNativeListeners);
    }

    private void removeScreenKeyboardListener() {
        ParentViewId.from(this).ifPresent(onScreenKeyboard::removeNativeListeners);
    }

    /**
     * The native path needs the property, a non-headless toolkit and a native parent view id;
     * missing any of them falls back to the Java key listener, and a missing view id is also
     * logged.
     */
    private void addKeyboardListener() {
        boolean canUseNativeInput = Boolean.getBoolean("jxbrowser.native.input.enabled") &&
                !HeadlessToolkits.isHeadlessToolkit();
        if (canUseNativeInput) {
            Optional<Long> viewId = ParentViewId.from(this);
            if (viewId.isPresent()) {
                // The current focus state is passed so the native listener starts knowing whether
                // keys should go to the browser.
                nativeEventListener.start(viewId.get(), hasFocus());
            } else {
                addKeyListener(keyListener);
                Logger.warn("Failed to find the native window handle. " +
                                    "Falling back to Java keyboard input.");
            }
        } else {
            addKeyListener(keyListener);
        }
    }

    /**
     * Removes whichever path addKeyboardListener chose, judged by whether the native listener is
     * active.
     */
    private void removeKeyboardListener() {
        if (nativeEventListener.isActive()) {
            nativeEventListener.stop();
        } else {
            removeKeyListener(keyListener);
        }
    }

    private void removeMouseListeners() {
        removeMouseListener(mouseListener);
        removeMouseWheelListener(mouseWheelListener);
    }

    /**
     * Both showRenderWidget and setEnabled call this, so the same listeners may be offered more
     * than once; the duplicate checks in the add overrides keep each registered only once.
     */
    private void addMouseListeners() {
        // On Windows mouse events are handled natively
        if (!isWindowsNativeInput) {
            addMouseListener(mouseListener);
            addMouseWheelListener(mouseWheelListener);
        }
    }

    /**
     * Without this check, a listener added twice would receive and dispatch each mouse event
     * twice.
     */
    @Override
    public synchronized void addMouseListener(java.awt.event.MouseListener l) {
        // Avoid adding the same listener twice.
        if (!Arrays.asList(getMouseListeners()).contains(l)) {
            super.addMouseListener(l);
        }
    }

    @Override
    public synchronized void addMouseMotionListener(MouseMotionListener l) {
        // Avoid adding the same listener twice.
        if (!Arrays.asList(getMouseMotionListeners()).contains(l)) {
            super.addMouseMotionListener(l);
        }
    }

    @Override
    public synchronized void addMouseWheelListener(java.awt.event.MouseWheelListener l) {
        // Avoid adding the same listener twice.
        if (!Arrays.asList(getMouseWheelListeners()).contains(l)) {
            super.addMouseWheelListener(l);
        }
    }

    /**
     * Disabling removes the mouse and wheel listeners so no Java mouse events are forwarded;
     * keyboard listeners are left in place.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            addMouseListeners();
        } else {
            removeMouseListeners();
        }
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        // Every bounds change, including the ones triggered by the resize and hierarchy listeners,
        // is forwarded to the widget.
        super.setBounds(x, y, width, height);
        notifyBoundsUpdated();
    }

    /**
     * Swing visibility is mirrored to the widget directly, separate from the showRenderWidget and
     * hideRenderWidget lifecycle.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            widget.show();
        } else {
            widget.hide();
        }
    }

    public Point scalePoint(java.awt.Point awtPoint) {
        return scalePoint(ToolkitConverters.toProtoPoint(awtPoint));
    }

    private Point scalePoint(Point point) {
        // A forced scale factor takes priority over the scale factor of the display the window is
        // on.
        double scaleFactor = forcedDeviceScaleFactor().orElse(displayWatcher.display().scaleFactor());
        return DpiAwarePoint.scale(point, scaleFactor);
    }

    /**
     * Sends the widget its bounds relative to the window and to the screen, and gives the native
     * listener the window bounds so it can translate coordinates.
     */
    private void notifyBoundsUpdated() {
        // getLocationOnScreen throws IllegalComponentStateException when the component is not
        // showing, so the method returns before calling it.
        if (!isShowing()) {
            return;
        }

        Rectangle bounds = getBounds();
        java.awt.Point locationOnScreen = getLocationOnScreen();

        if (bounds.width < 0 || bounds.height < 0) {
            return;
        }
        // Only the location changes here; width and height stay those of the component, and the
        // screen rectangle reuses the same size.
        bounds.setLocation(ComponentLocator.locationInWindow(this));

        Rect boundsInWindow = Geometry.newRect(bounds.x, bounds.y, bounds.width, bounds.height);
        Rect boundsInScreen = Geometry.newRect(
                locationOnScreen.x, locationOnScreen.y, bounds.width, bounds.height
        );

        // When the platform is not DPI aware, scale the bounds down by the
        // device scale factor.
        if (!HiDpi.isPlatformDpiAware()) {
            double scaleFactor = forcedDeviceScaleFactor().orElse(displayWatcher.display().scaleFactor());
            boundsInWindow = Geometry.scaleDown(boundsInWindow, scaleFactor);
            boundsInScreen = Geometry.scaleDown(boundsInScreen, scaleFactor);
        }
        widget.bounds(boundsInWindow, boundsInScreen);
        // Updating bounds for native input consumer to be able to
        // properly translate coordinates
        nativeEventListener.updateBounds(boundsInWindow);
    }

    private Optional<Double> forcedDeviceScaleFactor() {
        return forcedDeviceScaleFactor.get();
    }

    /**
     * Tells the widget the id of the display the window now sits on.
     */
    private void onDisplayChanged(Display display) {
        widget.displayId(display.id());
    }

    /**
     * The event's component location on screen plus the event offset, then scaled; for example a
     * component at (100, 50) and an event at (10, 5) gives (110, 55) before scaling.
     */
    private Point screenPoint(MouseEvent e) {
        java.awt.Point location = ComponentLocator.locationOnScreen(e.getComponent());
        return scalePoint(Geometry.newPoint(location.x + e.getX(), location.y + e.getY()));
    }

    private Point localPoint(MouseEvent e) {
        return scalePoint(Geometry.newPoint(e.getX(), e.getY()));
    }

    private void dispatchMouseDragged(MouseEvent e) {
        widget.dispatch(MouseDragged.newBuilder(localPoint(e))
                                    .locationOnScreen(screenPoint(e))
                                    .button(mouseButton(e))
                                    .mouseModifiers(mouseModifiers(e))
                                    .keyModifiers(keyModifiers(e))
                                    .build());
    }

    /**
     * Mouse events get the overload below instead, since overloads are chosen by the argument's
     * static type.
     */
    private static KeyModifiers keyModifiers(InputEvent e) {
        return KeyModifiers.newBuilder()
                           .altDown(isAltDown(e))
                           .altGraphDown(isAltGraphDown(e))
                           .shiftDown(isShiftDown(e))
                           .controlDown(isControlDown(e))
                           .metaDown(isMetaDown(e))
                           .build();
    }

    /**
     * AWT's legacy META_MASK shares its bit with BUTTON3_MASK, so a right-button event can report
     * Meta as down; it is cleared for right-button events, which also hides a Meta key that really
     * is held during a right click.
     */
    private static KeyModifiers keyModifiers(MouseEvent e) {
        KeyModifiers.Builder builder = KeyModifiers.newBuilder()
                                                   .altDown(isAltDown(e))
                                                   .altGraphDown(isAltGraphDown(e))
                                                   .shiftDown(isShiftDown(e))
                                                   .controlDown(isControlDown(e))
                                                   .metaDown(isMetaDown(e));

        if (SwingUtilities.isRightMouseButton(e)) {
            builder.metaDown(false);
        }

        return builder.build();
    }

    private static KeyLocation keyLocation(KeyEvent e) {
        return keyLocation(e.getKeyLocation());
    }

    /**
     * Numpad, left and right map directly; standard and unknown locations both become STANDARD.
     */
    private static KeyLocation keyLocation(int location) {
        if (location == KeyEvent.KEY_LOCATION_NUMPAD) {
            return KeyLocation.NUMERIC_KEYPAD;
        } else if (location == KeyEvent.KEY_LOCATION_LEFT) {
            return KeyLocation.LEFT;
        } else if (location == KeyEvent.KEY_LOCATION_RIGHT) {
            return KeyLocation.RIGHT;
        } else {
            return KeyLocation.STANDARD;
        }
    }

    /**
     * Reads the extended masks, so several buttons can be down at once; for example, with the left
     * and right buttons held, primary and secondary are true and middle is false.
     */
    private static MouseModifiers mouseModifiers(MouseEvent e) {
        int modifiersEx = e.getModifiersEx();
        return MouseModifiers.newBuilder()
                             .primaryButtonDown((modifiersEx & InputEvent.BUTTON1_DOWN_MASK) == InputEvent.BUTTON1_DOWN_MASK)
                             .middleButtonDown((modifiersEx & InputEvent.BUTTON2_DOWN_MASK) == InputEvent.BUTTON2_DOWN_MASK)
                             .secondaryButtonDown((modifiersEx & InputEvent.BUTTON3_DOWN_MASK) == InputEvent.BUTTON3_DOWN_MASK)
                             .build();
    }

    private void dispatchMouseMoved(MouseEvent e) {
        if (!isWindowsNativeInput) {
            widget.dispatch(MouseMoved.newBuilder(localPoint(e))
                                      .locationOnScreen(screenPoint(e))
                                      .mouseModifiers(mouseModifiers(e))
                                      .keyModifiers(keyModifiers(e))
                                      .build());
        }
    }

    /**
     * Checked in the order left, middle, right, so an event with both left and right down reports
     * PRIMARY; any other case is NO_BUTTON.
     */
    static MouseButton mouseButton(MouseEvent event) {
        if (SwingUtilities.isLeftMouseButton(event)) {
            return MouseButton.PRIMARY;
        } else if (SwingUtilities.isMiddleMouseButton(event)) {
            return MouseButton.MIDDLE;
        } else if (SwingUtilities.isRightMouseButton(event)) {
            return MouseButton.SECONDARY;
        } else if (event.getButton() == MouseEvent.NOBUTTON) {
            return MouseButton.NO_BUTTON;
        }
        return MouseButton.NO_BUTTON;
    }

    /**
     * On JRE 8 the extended modifier mask is read directly; on later runtimes the event's own
     * convenience method is used.
     */
    private static boolean isShiftDown(InputEvent event) {
        return Environment.isJre8() ? (event.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0
                                    : event.isShiftDown();
    }

    /**
     * For example, with AltGr held, Ctrl and Alt both report false while AltGraph reports true, so
     * a character typed with AltGr is not sent as a Ctrl+Alt shortcut.
     */
    private static boolean isControlDown(InputEvent event) {
        // AltGr triggers Alt and Ctrl keyboard events for Windows OS, so need to suppress it.
        if (isAltGraphDown(event)) {
            return false;
        }
        return Environment.isJre8() ? (event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0
                                    : event.isControlDown();
    }

    private static boolean isMetaDown(InputEvent event) {
        return Environment.isJre8() ? (event.getModifiersEx() & InputEvent.META_DOWN_MASK) != 0
                                    : event.isMetaDown();
    }

    private static boolean isAltDown(InputEvent event) {
        // AltGr triggers Alt and Ctrl keyboard events for Windows OS, so need to suppress it.
        if (isAltGraphDown(event)) {
            return false;
        }
        return Environment.isJre8() ? (event.getModifiersEx() & InputEvent.ALT_DOWN_MASK) != 0
                                    : event.isAltDown();
    }

    private static boolean isAltGraphDown(InputEvent event) {
        return Environment.isJre8() ? (event.getModifiersEx() & InputEvent.ALT_GRAPH_DOWN_MASK) != 0
                                    : event.isAltGraphDown();
    }

    /**
     * On release, a drag that the browser started but Swing never took over is finished here: the
     * drop data is dropped at the release point with no modifiers, the drag is ended with no
     * operation, and the drag state is reset. The event then always goes to the normal listeners.
     */
    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            dragAndDropSupport.get().ifPresent(dnd -> {
                BrowserDragContext context = dnd.context();
                com.teamdev.jxbrowser.ui.event.internal.rpc.KeyModifiers keyModifiers =
                        com.teamdev.jxbrowser.ui.event.internal.rpc.KeyModifiers.newBuilder()
                                                                                .build();
                // Some drag and drop operations (e.g. dragged "a" HTML elements) should be only
                // processed by the browser.
                // Displaying cursor for these "short" events is confusing so we need to resolve them
                // manually.
                boolean wasShortDrag =
                        context.isBrowserDragHappening() && !context.isSwingDragHappening();
                if (wasShortDrag) {
                    Point location = scalePoint(e.getPoint());
                    Point emptyPoint = Point.empty();
                    context.browserDragOperation()
                           .ifPresent(operation -> widget.drop(operation.dropData(),
                                                               emptyPoint,
                                                               location,
                                                               keyModifiers));
                    widget.dragEnd(emptyPoint, location, DragOperation.OPERATION_NONE);
                    dnd.resetDrag();
                }
            });
        }
        super.processMouseEvent(e);
    }

    /**
     * A disabled component ignores motion events completely, so mouse motion listeners don't see
     * them either.
     */
    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        if (!isEnabled()) {
            return;
        }
        if (e.getID() == MouseEvent.MOUSE_MOVED) {
            // Will be used to notify that fake drag ends.
            super.processMouseMotionEvent(e);
            dispatchMouseMoved(e);
            return;
        } else if (e.getID() ==
                MouseEvent.MOUSE_DRAGGED) {
            // Generate mouse dragged event only if browser drag and drop is not happening.
            // Otherwise, it will be native DnD and it is completely handled by Java and not
            // by Chromium.
            if (isBrowserDragHappening()) {
                // Let Java process events of the ongoing drag operation in order to perform
                // Java-to-browser drag and drop.
                super.processMouseMotionEvent(e);
                return;
            }
            if (!isWindowsNativeInput) {
                dispatchMouseDragged(e);
            }
        }
    }

    /**
     * Reports false when drag-and-drop support is absent.
     */
    private boolean isBrowserDragHappening() {
        return dragAndDropSupport.get()
                                 .map(dnd -> dnd.context()
                                                .isBrowserDragHappening())
                                 .orElse(false);
    }

    private void requestFocusIfNecessary() {
        if (!hasFocus()) {
            requestFocus();
        }
    }

    /**
     * Enabling and disabling both go through the browser's drag-and-drop setting, so neither does
     * anything when that setting turns the feature off.
     */
    @Override
    public void enableDragAndDrop() {
        widget.browser()
              .dragAndDrop()
              .ifEnabled(() -> dragAndDropSupport.get()
                                                 .ifPresent(DragAndDropSupport::enable));
    }

    @Override
    public void disableDragAndDrop() {
        widget.browser()
              .dragAndDrop()
              .ifEnabled(() -> dragAndDropSupport.get()
                                                 .ifPresent(DragAndDropSupport::disable));
    }

    /**
     * Translate coordinates into the coordinate space from an ancestral component
     */
    public Rect translateRect(Rect srcRect) {
        Rect result = srcRect;
        // Get window container.
        // Note that getParent can return null that's why we do not use it.
        Component topLevelWindow = SwingUtilities.getWindowAncestor(this);
        if (topLevelWindow instanceof RootPaneContainer) {
            topLevelWindow = ((RootPaneContainer) topLevelWindow).getContentPane();
        }
        if (topLevelWindow != null) {
            int posX = (int) getLocationOnScreen().getX();
            int posY = (int) getLocationOnScreen().getY();
            result = Rect.of(result.x() + posX, result.y() + posY,
                             result.width(), result.height()
            );
        }
        return result;
    }

    /**
     * Ends the composition on both sides, the AWT input context first and then the browser, and
     * clears the flag so the next press doesn't cancel again.
     */
    private void cancelImeComposition() {
        getInputContext().endComposition();
        widget.ime()
              .cancelComposition();
        isImeComposingText = false;
    }

    /**
     * An ancestor move or resize changes this component's position in the window or on screen
     * without changing its own bounds, so setBounds is called with the current bounds to push
     * fresh values to the widget.
     */
    private class HierarchyBoundsListenerImpl implements HierarchyBoundsListener {

        @Override
        public void ancestorMoved(HierarchyEvent e) {
            OffScreenRenderWidget.this.setBounds(getBounds());
        }

        @Override
        public void ancestorResized(HierarchyEvent e) {
            OffScreenRenderWidget.this.setBounds(getBounds());
        }
    }

    private class HierarchyListenerImpl implements HierarchyListener {

        @Override
        public void hierarchyChanged(HierarchyEvent e) {
            // Acts only when the change flags are exactly SHOWING_CHANGED; showing maps to
            // showRenderWidget and not showing to hideRenderWidget, both of which ignore repeated
            // calls.
            if (e.getChangeFlags() == HierarchyEvent.SHOWING_CHANGED) {
                if (isShowing()) {
                    showRenderWidget();
                } else {
                    hideRenderWidget();
                }
            }
        }
    }

    /**
     * Window iconify and restore are passed on so the widget can minimize and restore with its
     * window.
     */
    private class WindowIconifiedListener extends WindowAdapter {

        @Override
        public void windowIconified(WindowEvent e) {
            widget.minimize();
        }

        @Override
        public void windowDeiconified(WindowEvent e) {
            widget.restore();
        }
    }

    /**
     * Moving the window moves this component on screen, so the bounds are sent again.
     */
    private class WindowMovedListener extends ComponentAdapter {

        @Override
        public void componentMoved(ComponentEvent e) {
            notifyBoundsUpdated();
        }
    }

    /**
     * A disabled component forwards neither focus gain nor focus loss to the widget.
     */
    private class FocusListener extends FocusAdapter {

        @Override
        public void focusGained(FocusEvent e) {
            if (isEnabled()) {
                widget.focus(FocusEvents.getCause(e));
            }
        }

        @Override
        public void focusLost(FocusEvent e) {
            if (isEnabled()) {
                widget.unfocus();
            }
        }
    }

    private class ResizeListener extends ComponentAdapter {

        @Override
        public void componentResized(ComponentEvent e) {
            // Reapplies the current bounds so the resize reaches notifyBoundsUpdated.
            OffScreenRenderWidget.this.setBounds(getBounds());
        }
    }

    private class KeyListener extends KeyAdapter {

        /**
         * Maps the key event's own code first; if that is UNKNOWN while AltGr or Ctrl+Alt is held,
         * the code derived from the typed character is used instead when it is known. The result
         * may be null, which the callers check.
         */
        private KeyCode keyCode(KeyEvent event) {
            KeyCode keyCode = keyCodes.toKeyCode(SwingKey.from(event));

            // Resolve the key code from the typed character as well and use it
            // when AltGr or Ctrl+Alt is held and the regular key code is unknown.
            int extendedKeyCodeForChar = KeyEvent.getExtendedKeyCodeForChar(event.getKeyChar());
            KeyCode extendedKeyCode =
                    keyCodes.toKeyCode(SwingKey.of(extendedKeyCodeForChar, event.getKeyLocation()));

            if (isAltGrOrCtrlAlt(event) && extendedKeyCode != KeyCode.UNKNOWN &&
                keyCode == KeyCode.UNKNOWN) {
                return extendedKeyCode;
            }

            return keyCode;
        }

        private boolean isAltGrOrCtrlAlt(KeyEvent event) {
            // Because && binds tighter than ||, this reads as AltGr or both Ctrl and Alt; since
            // isControlDown and isAltDown return false while AltGr is down, the Ctrl+Alt branch
            // only matches without AltGr.
            return OffScreenRenderWidget.isAltGraphDown(event) ||
                   OffScreenRenderWidget.isControlDown(event) &&
                   OffScreenRenderWidget.isAltDown(event);
        }

        @Override
        public void keyTyped(KeyEvent e) {

            // Extract KeyCode and KeyLocation from the last KeyDown event.
            int javaKeyCode = lastKeyCode != KeyEvent.VK_UNDEFINED ? lastKeyCode : e.getKeyCode();
            int keyLocation = lastKeyLocation != KeyEvent.KEY_LOCATION_UNKNOWN
                              ? lastKeyLocation : e.getKeyLocation();

            KeyCode keyCode = keyCodes.toKeyCode(SwingKey.of(javaKeyCode, keyLocation));
            KeyModifiers modifiers = keyModifiers(e);
            char character = e.getKeyChar();

            // On macOS, for an access key combination the character is replaced
            // with the alphabetic value of the key code.
            if (Environment.isMac() && KeyEvents.isMacAccessKey(keyCode, modifiers)) {
                character = KeyCodes.toAlphabeticChar(keyCode);
            }

            widget.dispatch(KeyTyped.newBuilder(keyCode)
                                    .keyChar(character)
                                    .keyModifiers(modifiers)
                                    .keyLocation(keyLocation(keyLocation))
                                    .build());
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // Consuming the Tab press does not stop this method; the press is still dispatched to
            // the widget below.
            suppressTraversalKey(e);

            KeyCode keyCode = keyCode(e);
            // The ENTER key does not provide Unicode value so needs to be handled separately
            if (keyCode == null && e.getKeyCode() == KeyEvent.VK_ENTER) {
                keyCode = KeyCode.KEY_CODE_RETURN;
            }

            // An unmappable key throws before the press state is stored, so lastKeyCode keeps its
            // previous value.
            if (keyCode == null) {
                throw new IllegalStateException("Unsupported key code: " + e.getKeyCode());
            }

            // Storing the KeyCode and KeyLocation for their use within KeyTyped event.
            lastKeyCode = e.getKeyCode();
            lastKeyLocation = e.getKeyLocation();
            widget.dispatch(KeyPressed.newBuilder(keyCode)
                                      .keyModifiers(keyModifiers(e))
                                      .keyLocation(keyLocation(e))
                                      .build());
        }

        private void suppressTraversalKey(KeyEvent e) {
            if (e.getKeyChar() == '\t') {
                // It's a traversal key. Consume it so the focus stays here and
                // the key press is processed by the browser.
                e.consume();
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // The same mapping and Enter fallback as keyPressed, so press and release report the
            // same key code.
            KeyCode keyCode = keyCode(e);
            if (keyCode == null && e.getKeyCode() == KeyEvent.VK_ENTER) {
                keyCode = KeyCode.KEY_CODE_RETURN;
            }

            if (keyCode == null) {
                throw new IllegalStateException("Unsupported key code: " + e.getKeyCode());
            }

            // Cleared so that a typed event without a preceding press falls back to its own code
            // and location.
            lastKeyCode = KeyEvent.VK_UNDEFINED;
            lastKeyLocation = KeyEvent.KEY_LOCATION_UNKNOWN;
            widget.dispatch(KeyReleased.newBuilder(keyCode)
                                       .keyModifiers(keyModifiers(e))
                                       .keyLocation(keyLocation(e))
                                       .build());
        }
    }

    private class MouseWheelListener extends MouseAdapter {

        /**
         * For example, off macOS three units of downward rotation give 3 * 100 / 3 * -1 = -100,
         * sent as deltaY, or as deltaX when Shift is held; on macOS the same rotation gives -30.
         */
        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (!isEnabled()) {
                return;
            }
            // The -1 value changes the wheel scroll direction.
            // The wheel rotation has dimensionless units, while the MouseWheel event is in DIPs,
            // so the rotation is scaled: 10 points per unit on macOS and
            // 33.333332 (100 / 3) otherwise.
            int directionFix = -1;
            ScrollType scrollType = ScrollTypes.forNumber(e.getScrollType());
            float pointsPerUnit = Environment.isMac() ? 10.f : 100.F / 3;
            float delta = e.getUnitsToScroll() * pointsPerUnit * directionFix;
            float deltaX = e.isShiftDown() ? delta : 0.0f;
            float deltaY = !e.isShiftDown() ? delta : 0.0f;
            widget.dispatch(MouseWheel.newBuilder(localPoint(e))
                                      .locationOnScreen(screenPoint(e))
                                      .deltaX(deltaX)
                                      .deltaY(deltaY)
                                      .keyModifiers(keyModifiers(e))
                                      .scrollType(scrollType)
                                      .build());
        }
    }

    private class MouseListener extends MouseAdapter {

        @Override
        public void mouseEntered(MouseEvent e) {
            if (!isEnabled()) {
                return;
            }
            widget.dispatch(MouseEntered.newBuilder(localPoint(e))
                                        .button(mouseButton(e))
                                        .locationOnScreen(screenPoint(e))
                                        .mouseModifiers(mouseModifiers(e))
                                        .keyModifiers(keyModifiers(e))
                                        .build());
        }

        @Override
        public void mouseExited(MouseEvent e) {
            if (!isEnabled()) {
                return;
            }
            widget.dispatch(MouseExited.newBuilder(localPoint(e))
                                       .button(mouseButton(e))
                                       .locationOnScreen(screenPoint(e))
                                       .mouseModifiers(mouseModifiers(e))
                                       .keyModifiers(keyModifiers(e))
                                       .build());
        }

        /**
         * An active composition is cancelled and focus is requested before the press is
         * dispatched, so the browser sees the press with the composition already gone.
         */
        @Override
        public void mousePressed(MouseEvent e) {
            if (!isEnabled()) {
                return;
            }
            if (isImeComposingText) {
                cancelImeComposition();
            }
            requestFocusIfNecessary();
            widget.dispatch(MousePressed.newBuilder(localPoint(e))
                                        .button(mouseButton(e))
                                        .locationOnScreen(screenPoint(e))
                                        .clickCount(e.getClickCount())
                                        .mouseModifiers(mouseModifiers(e))
                                        .keyModifiers(keyModifiers(e))
                                        .build());
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (!isEnabled()) {
                return;
            }
            widget.dispatch(MouseReleased.newBuilder(localPoint(e))
                                         .button(mouseButton(e))
                                         .locationOnScreen(screenPoint(e))
                                         .clickCount(e.getClickCount())
                                         .mouseModifiers(mouseModifiers(e))
                                         .keyModifiers(keyModifiers(e))
                                         .build());
        }
    }

    /**
     * Receives native input and reposts each event onto the Swing event thread before dispatching
     * it to the widget; its Java mouse enter and exit events tell the native listener when the
     * pointer crosses the component.
     */
    private class EventsInterceptorImpl extends MouseAdapter
            implements NativeEventListener.EventInterceptor {

        @Override
        public void mouseExited(MouseEvent e) {
            nativeEventListener.mouseExited();
            // MouseAdapter's own handlers do nothing, so the super calls add no behaviour.
            super.mouseExited(e);
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            nativeEventListener.mouseEntered();
            super.mouseEntered(e);
        }

        public void intercept(NativeWindowsTouchEvent touchEvent) {
            SwingUtilities.invokeLater(() -> widget.dispatch(touchEvent));
        }

        public void intercept(NativeKeyEvent keyEvent) {
            SwingUtilities.invokeLater(() -> widget.dispatch(keyEvent));
        }

        public void intercept(NativeMouseEvent mouseEvent,
                              NativeEventListener.EventInterceptor.MouseEventType eventType) {
            // Native mouse events are dropped while a browser drag is active; otherwise a press
            // first cancels any composition and requests focus, as the Java mouse path does.
            if (!isBrowserDragHappening()) {
                SwingUtilities.invokeLater(() -> {
                    if (eventType ==
                            NativeEventListener.EventInterceptor.MouseEventType.PRESS) {
                        if (isImeComposingText) {
                            cancelImeComposition();
                        }
                        requestFocusIfNecessary();
                    }
                    widget.dispatch(mouseEvent);
                });
            }
        }

        /**
         * Registers this interceptor as a mouse listener on the component; the duplicate check in
         * addMouseListener keeps a repeated start from adding it twice.
         */
        public void start() {
            addMouseListener(this);
        }

        public void stop() {
            removeMouseListener(this);
        }
    }
}
