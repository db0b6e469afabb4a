/*
 * Kotlin function object that receives a list of photo folder entries and appends them to the
 * activity's albums list. If the folder adapter has been created, it then tells that adapter to
 * rebind all rows. A null list throws a NullPointerException before anything changes.
 */
package app.pick;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerix.photocollage.view.pick.PickPhotoActivity;

import java.util.List;

import app.text.model.TextStyle;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Appends loaded photo directories to the existing list and refreshes the directory adapter.
 */
public final class PhotoListAddHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<List<TextStyle>, Unit> {

    public final PickPhotoActivity activity;

    public PhotoListAddHandler(PickPhotoActivity activity) {
        // Arity 1 matches the single list argument of Function1.
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(List<TextStyle> list) {
        if (list == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("it");
            throw null;
        }
        activity.albums.addAll(list);
        RecyclerView.Adapter albumAdapter = activity.albumAdapter;
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
