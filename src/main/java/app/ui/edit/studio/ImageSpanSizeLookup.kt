package app.ui.edit.studio

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmerix.photocollage.model.Image
import com.obmerix.photocollage.view.studio.StudioActivity

/**
 * Lets section headers and ads fill a whole row of the album grid, while each image takes one span.
 * Returns 0 while the album adapter is not set.
 */
class ImageSpanSizeLookup(val recyclerView: RecyclerView, val activity:StudioActivity) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(i: Int): Int {
        return if(activity.albumAdapter !=null){
            var imagePath = activity.albumAdapter?.imageList?.get(i)
            if(imagePath !is Image || imagePath.isSection){
                (recyclerView.layoutManager as GridLayoutManager).spanCount
            }else{
                // An image that is not a section header takes one span, so spanCount images share
                // a row.
                1
            }
        }else{
            0
        }
    }
}
