// Stands in for the engine's input: touch and key events from any thread are queued and handed on
// the render thread to the current input processor; the game also polls pointer and key state.
package com.braririx.yabs;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InputDispatcher implements View.OnTouchListener, View.OnKeyListener {
    private static final int DOWN = 0, DRAGGED = 1, UP = 2, KEY_DOWN = 3, KEY_UP = 4;
    private static final int POINTERS = 10;

    private final ArrayList<int[]> queue = new ArrayList<>();
    private final int[] pointerX = new int[POINTERS];
    private final int[] pointerY = new int[POINTERS];
    private final boolean[] touched = new boolean[POINTERS];
    private final Set<Integer> keys = new HashSet<>();
    private volatile InputProcessor processor;

    /** The current input processor, or null. */
    public InputProcessor getInputProcessor() {
        return processor;
    }

    /** Sets the input processor (null for none). */
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    /** Whether the key is held. */
    public synchronized boolean isKeyPressed(int keycode) {
        return keys.contains(keycode);
    }

    public synchronized int getMouseX() {
        return pointerX[0];
    }

    public synchronized int getMouseY() {
        return pointerY[0];
    }

    public synchronized boolean isTouched(int pointer) {
        return touched[pointer];
    }

    public void touchDown(int x, int y, int pointer) {
        post(DOWN, x, y, pointer);
    }

    public void touchDragged(int x, int y, int pointer) {
        post(DRAGGED, x, y, pointer);
    }

    public void touchUp(int x, int y, int pointer) {
        post(UP, x, y, pointer);
    }

    private void post(int type, int x, int y, int code) {
        synchronized (queue) {
            queue.add(new int[]{type, x, y, code});
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getActionMasked();
        final int index = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The engine numbers Escape 131 (Android: 111).
        keyCode = keyCode == KeyEvent.KEYCODE_ESCAPE ? 131 : keyCode;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            post(KEY_DOWN, 0, 0, keyCode);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            post(KEY_UP, 0, 0, keyCode);
        }
        return false;
    }

    /** On the render thread: applies the queued events to the polled state and hands them on. */
    public void processEvents() {
        final int[][] events;
        synchronized (queue) {
            events = queue.toArray(new int[0][]);
            queue.clear();
        }
        for (int[] e : events) {
            final int code = e[3];
            synchronized (this) {
                if (e[0] == KEY_DOWN || e[0] == KEY_UP) {
                    if (e[0] == KEY_DOWN) {
                        keys.add(code);
                    } else {
                        keys.remove(code);
                    }
                    // Key events only change the held-key set here, while libGDX also hands them
                    // to the processor's keyDown and keyUp.
                    continue;
                }
                if (code < POINTERS) {
                    pointerX[code] = e[1];
                    pointerY[code] = e[2];
                    touched[code] = e[0] != UP;
                }
            }
            final InputProcessor target = processor;
            if (target == null) {
                continue;
            }
            if (e[0] == DOWN) {
                target.touchDown(e[1], e[2], code);
            } else if (e[0] == DRAGGED) {
                target.touchDragged(e[1], e[2], code);
            } else {
                target.touchUp(e[1], e[2], code);
            }
        }
    }
}
