/*
 * Names the sticker kinds: IMAGE plus ten themed categories.
 */
package app.frame.util;

public enum StickerType {
    IMAGE, CAT, COMMON, EYES, FRUIT, HEART, ICE, MUSIC, RESTAURANT, SUMMER, TROPICAL
}
