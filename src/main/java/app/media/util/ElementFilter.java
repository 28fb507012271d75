/*
 * Picks the sticker overlays or the text overlays out of a mixed element list. Each method builds
 * a new list in the input's order and skips every other element type.
 */
package app.media.util;

import app.core.gl.element.base.Element;
import app.overlay.element.StickerElement;
import app.overlay.element.TextElement;

import java.util.ArrayList;
import java.util.List;

public final class ElementFilter {
    private ElementFilter() {
    }

    public static List<StickerElement> filterStickers(List<Element> elements) {
        List<StickerElement> stickers = new ArrayList<>();
        // instanceof also keeps subclasses of the wanted type. A null list throws
        // NullPointerException when the loop starts, and an empty list gives an empty result.
        for (Element element : elements) {
            if (element instanceof StickerElement) {
                stickers.add((StickerElement) element);
            }
        }
        return stickers;
    }

    public static List<TextElement> filterTexts(List<Element> elements) {
        List<TextElement> texts = new ArrayList<>();
        for (Element element : elements) {
            if (element instanceof TextElement) {
                texts.add((TextElement) element);
            }
        }
        return texts;
    }
}
