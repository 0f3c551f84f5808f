// Stand-in for MagicaSakura's com.bilibili.magicasakura.widgets.Tintable (not served).
package com.bilibili.magicasakura.widgets;

/**
 * A view that can re-apply its colours for the current theme.
 */
public interface Tintable {
    void tint();
}
