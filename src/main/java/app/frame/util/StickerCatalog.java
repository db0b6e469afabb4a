/*
 * Maps a StickerType constant to the stickers in that category. Each sticker is an ItemSticker
 * that pairs the type with an Android drawable resource id from the generated R class. The single
 * static method keeps no state: every call builds a fresh ArrayList of fresh ItemSticker objects,
 * so nothing is cached or shared between callers. The switch runs one case per constant and
 * appends that category's drawables in a fixed order, and that order sets each sticker's index in
 * the returned list. A constant without a case here gets an empty list, and a null type fails at
 * the switch.
 */
package app.frame.util;

import com.mshoaib.photocollage.R;

import app.frame.model.ItemSticker;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields and cannot be subclassed because it is final. Its only behaviour is the
 * static lookup below, so no instance is needed to use it.
 */
public final class StickerCatalog {
    /**
     * Returns a new mutable list on each call. For example, stickersOfType(StickerType.FRUIT)
     * yields 12 items whose type is FRUIT, with ic_fruit1 to ic_fruit12 at indices 0 to 11. A
     * caller may add to, remove from or reorder its result without affecting the list any other
     * caller received.
     */
    public static final List<ItemSticker> stickersOfType(StickerType stickerType) {
        // Created before the switch so that every path, including a constant with no matching
        // case, reaches the return with a non-null list rather than null.
        ArrayList<ItemSticker> stickers = new ArrayList<>();
        // Switching on an enum reference throws NullPointerException when stickerType is null, so
        // callers must pass a real constant. There is no default branch, so any constant not
        // listed below falls through the switch and leaves the list empty.
        switch(stickerType) {
            // Adds 21 stickers, ic_cat1 to ic_cat21, in ascending order, so list index n holds
            // ic_cat(n+1); for example, index 0 is ic_cat1 and index 20 is ic_cat21.
            case CAT:
                // Every item stores the same stickerType that was passed in, so each sticker in
                // the result reports the category it was requested under. R.drawable fields are
                // int ids generated by the Android build, so naming a drawable that does not exist
                // fails at compile time, not at runtime.
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat10));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat12));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat13));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat14));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat15));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat16));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat17));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat18));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat19));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat20));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_cat21));
                // Each break ends its case. Without this one, control would run on into COMMON and
                // stop only at that case's break, so a CAT request would return 21 + 24 = 45
                // items, the last 24 of them still tagged as CAT.
                break;
            // Adds 24 stickers, ic_common1 to ic_common24, the second-largest set in this method
            // after HEART.
            case COMMON:
                // To add a sticker to a category, add a line in that category's block. Where the
                // line goes in the block is where the sticker appears in the returned list, so
                // inserting mid-block shifts every later index by one.
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common10));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common12));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common13));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common14));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common15));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common16));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common17));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common18));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common19));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common20));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common21));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common22));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common23));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_common24));
                // Stops COMMON from falling into EYES, which would add 20 more items to the 24
                // already added.
                break;
            // Adds 20 stickers, ic_eyes1 to ic_eyes20, in ascending order, so index 19 is the last
            // one, ic_eyes20.
            case EYES:
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes10));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes12));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes13));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes14));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes15));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes16));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes17));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes18));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes19));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_eyes20));
                break;
            // Adds 12 stickers, ic_fruit1 to ic_fruit12, the smallest set in this method.
            case FRUIT:
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit10));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_fruit12));
                // Keeps FRUIT at 12 items; without it the 25 HEART stickers would follow, giving
                // 37.
                break;
            // Adds 25 stickers, ic_heart1 to ic_heart25, the largest set in this method; index 24
            // holds ic_heart25.
            case HEART:
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart10));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart12));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart13));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart14));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart15));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart16));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart17));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart18));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart19));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart20));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart21));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart22));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart23));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart24));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_heart25));
                break;
            // Adds 21 stickers, ic_ice1 to ic_ice21, the same count as CAT, so both categories
            // return lists of size 21.
            case ICE:
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice10));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice12));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice13));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice14));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice15));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice16));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice17));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice18));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice19));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice20));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_ice21));
                break;
            // Adds 14 stickers, ic_music1 to ic_music14, in ascending order.
            case MUSIC:
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music10));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music12));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music13));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_music14));
                // Ends MUSIC at 14 items before the RESTAURANT block starts.
                break;
            // Adds 16 stickers built from the drawables ic_restaurent1 to ic_restaurent16. A new
            // entry must use the R.drawable field name exactly as the resource declares it.
            case RESTAURANT:
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent10));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent12));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent13));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent14));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent15));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_restaurent16));
                break;
            // Adds 16 stickers, ic_summer1 to ic_summer16, the same count as RESTAURANT.
            case SUMMER:
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer10));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer12));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer13));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer14));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer15));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_summer16));
                // Keeps SUMMER at 16; without it the 22 TROPICAL items would be appended, giving
                // 38.
                break;
            // Adds 22 stickers. Indices follow the order of the add calls, not the number in each
            // drawable name: ic_tropical9 is at index 8, ic_tropical11 at index 9, and
            // ic_tropical23 at index 21.
            case TROPICAL:
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical1));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical2));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical3));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical4));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical5));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical6));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical7));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical8));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical9));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical11));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical12));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical13));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical14));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical15));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical16));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical17));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical18));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical19));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical20));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical21));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical22));
                stickers.add(new ItemSticker(stickerType, R.drawable.ic_tropical23));
                // Closes the last case. After any break, or after a constant that no case lists,
                // control reaches the return below with whatever the chosen case added.
                break;
        }

        // Returns the list the caller now owns: the filled list for a listed constant, or the
        // empty list otherwise. The category size is available only through size(), since this
        // class stores no per-category counts.
        return stickers;
    }

}
