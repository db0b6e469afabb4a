/*
 * Lays out a photo collage: a background image, a blur layer and a fixed pool of masked, touchable
 * image cells stacked in one frame. setCollageStyle sizes the view and places one cell per
 * template shape, scaling shape coordinates to pixels, loading masks and hiding unused cells;
 * updateImageLayout repeats the placement when border width or offset change. Filters rebuild a
 * cell's bitmap from its crop with its rotations and flips, run it through a GPU filter chain and
 * swap the result in on the main thread. Taps reach ImageTouchListener, which selects the cell,
 * can swap photos, and reports the cell index.
 */
package com.obmerix.photocollage.view.customview.collage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.mshoaib.photocollage.R;

import app.collage.model.ShapeGeometry;
import app.collage.model.TemplateItem;
import app.filter.FilterFactory;
import app.filter.FilterType;
import app.frame.util.BitmapLoadCallback;
import app.frame.util.EffectRenderer;
import app.frame.util.ContextLoadListener;
import app.util.AppUtils;
import app.view.blur.BlurHelper;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

public class TemplateView extends FrameLayout {

	public FrameLayout frameImage;
	public AppCompatImageView backgroundImage, blurImage;

	/**
	 * Set only when a cell is tapped; getScale, setScale and applyFilters read it without a null
	 * check, so they need a prior tap.
	 */
	public LibMaskImageViewTouch imageSelected;
	/**
	 * Pool of maxImageCount cells made once in initViews; layouts show or hide them rather than
	 * creating new ones.
	 */
	public LibMaskImageViewTouch[] imageTouchArray;
	/**
	 * Partner cell for a swap; the swap runs only when this is set and differs from the tapped
	 * cell.
	 */
	public LibMaskImageViewTouch secondaryImage;

	public Context context;
	
	public int collageWidth, collageHeight;
	
	public int backgroundColor;

	/**
	 * Border width and offset, taken from the first template shape or from updateImageLayout.
	 */
	public int innerWidth = 0;
	public int outerWidth = 0;
	/**
	 * Corner radius handed to each cell; setCollageStyle takes it from the template's type field.
	 */
	public float radius = 0;
	public int imageCount = 1;
	
	/**
	 * Current template; setCollageStyle keeps the previous one when passed null.
	 */
	public TemplateItem collageStyle;

	public int maxImageCount = 18;

	/**
	 * When true, the next tap on a different cell exchanges photos with secondaryImage, and the
	 * flag then resets.
	 */
	public boolean isSwap;
	
	private int rotationDegree;

	public OnImageClickListener onClickImageListener;
	
	public TemplateView(Context context) {
		super(context);
		initialize(context);
		initViews();
	}

	public TemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
		initViews();
	}

	public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
		initViews();
	}

	/**
	 * Sets the defaults; each constructor calls it before initViews, which reads maxImageCount to
	 * size the pool and backgroundColor to paint the background.
	 */
	public void initialize(Context context) {
		radius = 0;
		imageCount = 1;
		maxImageCount = 18;
		innerWidth = 0;
		outerWidth = 0;
		backgroundColor = Color.WHITE;
		
		this.context = context;
	}

	/**
	 * Inflates the layout and adds every cell to frameImage hidden, tagged and indexed by its slot
	 * so touches and bitmap lists can be matched to positions.
	 */
	public final void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_template, this, true);
		
		blurImage = findViewById(R.id.imageBlur);
		backgroundImage = findViewById(R.id.img_bg);
		backgroundImage.setBackgroundColor(backgroundColor);
		
		frameImage = findViewById(R.id.frameImage);

		imageTouchArray = new LibMaskImageViewTouch[maxImageCount];
		for (int i = 0; i < maxImageCount; i++) {
			LibMaskImageViewTouch img = new LibMaskImageViewTouch(context);
			img.setFitToScreen(true);
			img.setVisibility(View.GONE);
			img.setTag(i);
			this.imageTouchArray[i] = img;
			this.imageTouchArray[i].setIndex(i);
			// Each cell gets its own ImageTouchListener, which reports back to this view.
			img.onImageTouchListener = new ImageTouchListener();
			frameImage.addView(img, i);
		}

	}

	public int getImageCount() {
		return this.imageCount;
	}

	public LibMaskImageViewTouch getImageSelected() {
		return this.imageSelected;
	}

	public LibMaskImageViewTouch[] getImageTouchArray() {
		return this.imageTouchArray;
	}

	public float getInnerWidth() {
		return this.innerWidth;
	}

	/**
	 * False when nothing is selected, otherwise the selected cell's own flag.
	 */
	public boolean getLongClickEnableSelected() {
		if (this.imageSelected == null) {
			return false;
		}

		return this.imageSelected.getLongClickEnable();
	}

	public float getOuterWidth() {
		return this.outerWidth;
	}

	public float getRadius() {
		return this.radius;
	}
	
	public int getRotationDegree() {
		return rotationDegree;
	}

	public float getScale() {
		return this.imageSelected.getScale();
	}

	/**
	 * Multiplies the selected cell's stored scale and clamps it to between 1 and maxScale, so 2.0
	 * times 1.5 with maxScale 2.5 gives 2.5; the raw factor then goes to applyScale. Does nothing
	 * without a selection.
	 */
	public void scaleSelectedImage(float scaleFactor) {
		LibMaskImageViewTouch selectedImage = this.imageSelected;
		if (selectedImage != null) {
			selectedImage.mCurrentScale *= scaleFactor;
			if (selectedImage.mCurrentScale > selectedImage.maxScale) {
				selectedImage.mCurrentScale = selectedImage.maxScale;
			}
			if (selectedImage.mCurrentScale < 1.0f) {
				selectedImage.mCurrentScale = 1.0f;
			}

			selectedImage.applyScale(scaleFactor);
		}
	}
	
	/**
	 * Repositions the cell of every shape after a border or offset change; passing -1 for
	 * innerWidth or outerWidth leaves that value as it is.
	 */
	public void updateImageLayout(float scaleFactor, int innerWidth, int outerWidth) {
		final int height = collageHeight;
		final int width = collageWidth;
		final float ratio = ((float) height / (float) width);
		
		// template shapes are defined on a 3060-unit wide reference
		final float realWidth = 3060.0f;
		final float realHeight = 3060.0f * ratio;
		

		// Because realHeight is 3060 times height/width, scaleHeight works out equal to
		// scaleWidth, that is width/3060; for 1080 by 1350 both are about 0.353.
		final float scaleWidth = (width / realWidth);
		final float scaleHeight = (height / realHeight);
		
		// Without a template there is nothing to place, so the cells keep their current layout.
		if (collageStyle == null || collageStyle.shapes == null) {
			return;
		}

        for (int j = 0; j < collageStyle.shapes.size(); j++) {
			if (collageStyle.shapes.size() >= 1) {
				final ShapeGeometry shape = collageStyle.shapes.get(j);
				{
					// Values are written into the shape before getBounds and toPath, so those
					// calls run on the updated shape.
					if (innerWidth != -1) {
						shape.borderWidth = innerWidth;
						this.innerWidth = innerWidth;
					}
					if (outerWidth != -1) {
						shape.offset = outerWidth;
						this.outerWidth = outerWidth;
					}
					
					final Rect bounds = collageStyle.shapes.get(j).getBounds(ratio);
					final Path path = collageStyle.shapes.get(j).toPath(scaleWidth, scaleHeight, bounds.left, bounds.top, ratio);
					
					// Adding 0.5 before truncating rounds to the nearest pixel: a left of 1530 at
					// scale 0.353 gives 540.5, stored as 540.
					final int newLeft = (int) (scaleWidth * bounds.left * 1.0f + 0.5f);
					final int newTop = (int) (scaleHeight * bounds.top * 1.0f + 0.5f);
					final int newRight = (int) (scaleWidth * bounds.right * 1.0f + 0.5f);
					final int newBottom = (int) (scaleHeight * bounds.bottom * 1.0f + 0.5f);
										
					// Size comes from the rounded edges, so two cells sharing an edge in template
					// units end on the same pixel.
					final int ww = newRight - newLeft;
					final int hh = newBottom - newTop;

					final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ww, hh);
					// Cells are placed by left and top margins inside frameImage.
					params.setMargins(newLeft, newTop, 0, 0);					
					
					this.imageTouchArray[j].setLayoutParams(params);
		            this.imageTouchArray[j].setPath(path);
		            this.imageTouchArray[j].setRadius((int) getRadius());  // preserve radius
		            this.imageTouchArray[j].invalidate();
		            this.imageTouchArray[j].setVisibility(View.VISIBLE);
				}
            } else {
            	this.imageTouchArray[j].setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Re-renders one given cell from its crop: returns early when there is no crop, otherwise
	 * applies its rotations and flips, builds the filter chain from the cell's settings and posts
	 * the swap of the shown bitmap to the main thread.
	 */
	public void setAllFilter(final LibMaskImageViewTouch imageTouch) {
		Bitmap bitmapCrop = imageTouch.getBitmapCrop();
		if (bitmapCrop == null) {
			return;
		}

		Matrix matrix = new Matrix();
		int bitmapW = bitmapCrop.getWidth(), bitmapH = bitmapCrop.getHeight();
		float bitmapCenterX = bitmapW / 2.0f, bitmapCenterY = bitmapH / 2.0f;
		// Entries apply in list order about the bitmap centre: 1 rotates 90 degrees, 3 mirrors
		// left to right, 2 mirrors top to bottom, so a list of 1 then 3 rotates first and mirrors
		// after. Other values are ignored.
		for (Integer sign: imageTouch.getRotateFlipList()) {
			if (sign == 1) {
				matrix.postRotate(90.0f, bitmapCenterX, bitmapCenterY);
			} else if (sign == 3) {
				matrix.postScale(-1, 1, bitmapCenterX, bitmapCenterY);
			} else if (sign == 2) {
				matrix.postScale(1, -1, bitmapCenterX, bitmapCenterY);
			}
		}

		// The transformed bitmap is what the renderer receives; the cell's stored crop reference
		// is not replaced.
		bitmapCrop = Bitmap.createBitmap(bitmapCrop, 0, 0, bitmapW, bitmapH, matrix, true);

		final EffectRenderer effectRenderer = new EffectRenderer(context);
		effectRenderer.setInputBitmap(bitmapCrop);

		// Disabled effects still add a plain GPUImageFilter to the chain, so the chain layout stays the same
		// either way.
		GPUImageFilterGroup filterChain = new GPUImageFilterGroup(null);
		FilterType filterType = imageTouch.getFilterType();

		// Falls back to a plain pass-through filter when the factory returns none for the type.
		GPUImageFilter imageFilter = FilterFactory.createFilter(context, filterType);
		if (imageFilter == null) {
			imageFilter = new GPUImageFilter();
		}

		// Steps go in a fixed order: main filter, blur, contrast, sharpen; each applies the cell's
		// matching progress only when its builder reports an adjustable value.
		FilterFactory.FilterBuilder adjuster = AppUtils.createRequest(filterChain, imageFilter, imageFilter);
		if (adjuster.isAdjustable()) {
			adjuster.setValue(imageTouch.getProgress());
		}

		GPUImageFilter fa = imageTouch.blurEnabled ? new GPUImageGaussianBlurFilter(0f) : new GPUImageFilter();
		FilterFactory.FilterBuilder adjusterA = AppUtils.createRequest(filterChain, fa, fa);
		if (adjusterA.isAdjustable()) {
			adjusterA.setValue(imageTouch.getProgressBlur());
		}

		GPUImageFilter fb = imageTouch.contrastEnabled ? new GPUImageContrastFilter(1.1F) : new GPUImageFilter();
		FilterFactory.FilterBuilder adjusterB = AppUtils.createRequest(filterChain, fb, fb);
		if (adjusterB.isAdjustable()) {
			adjusterB.setValue(imageTouch.getProgressContrast());
		}

		GPUImageFilter fc = imageTouch.sharpenEnabled ? new GPUImageSharpenFilter() : new GPUImageFilter();
		FilterFactory.FilterBuilder adjusterC = AppUtils.createRequest(filterChain, fc, fc);
		if (adjusterC.isAdjustable()) {
			adjusterC.setValue(imageTouch.getProgressSharpen());
		}

		effectRenderer.setFilter(filterChain);

		// The shown bitmap is replaced on the main thread; setImageBitmapWithStatKeep(null) runs
		// first, and the renderer is released only after its output is taken.
		new Handler(Looper.getMainLooper()).post(() -> {
			Bitmap bitmapMain = effectRenderer.getFilteredBitmap();
			imageTouch.setImageBitmapWithStatKeep(null);
			imageTouch.setImageBitmap(bitmapMain, false);
			imageTouch.invalidate();
			effectRenderer.release();
		});

	}

	/**
	 * Same pipeline as setAllFilter, run on the selected cell, which must be set; after the new
	 * bitmap goes in, the cell's current scale is applied again.
	 */
	public void applyFilters() {
		Bitmap bitmapCrop = imageSelected.getBitmapCrop();
		if (bitmapCrop == null) {
			return;
		}

		Matrix matrix = new Matrix();
		int bitmapW = bitmapCrop.getWidth(), bitmapH = bitmapCrop.getHeight();
		float bitmapCenterX = bitmapW / 2.0f, bitmapCenterY = bitmapH / 2.0f;
		for (Integer sign: imageSelected.getRotateFlipList()) {
			if (sign == 1) {
				matrix.postRotate(90.0f, bitmapCenterX, bitmapCenterY);
			} else if (sign == 3) {
				matrix.postScale(-1, 1, bitmapCenterX, bitmapCenterY);
			} else if (sign == 2) {
				matrix.postScale(1, -1, bitmapCenterX, bitmapCenterY);
			}
		}

		bitmapCrop = Bitmap.createBitmap(bitmapCrop, 0, 0, bitmapW, bitmapH, matrix, true);

		final EffectRenderer effectRenderer = new EffectRenderer(context);
		effectRenderer.setInputBitmap(bitmapCrop);

		GPUImageFilterGroup filterChain = new GPUImageFilterGroup(null);
		FilterType filterType = imageSelected.getFilterType();

		GPUImageFilter imageFilter = FilterFactory.createFilter(context, filterType);
		if (imageFilter == null) {
			imageFilter = new GPUImageFilter();
		}

		FilterFactory.FilterBuilder adjuster = AppUtils.createRequest(filterChain, imageFilter, imageFilter);
		if (adjuster.isAdjustable()) {
			adjuster.setValue(imageSelected.getProgress());
		}

		GPUImageFilter fa = imageSelected.blurEnabled ? new GPUImageGaussianBlurFilter(0f) : new GPUImageFilter();
		FilterFactory.FilterBuilder adjusterA = AppUtils.createRequest(filterChain, fa, fa);
		if (adjusterA.isAdjustable()) {
			adjusterA.setValue(imageSelected.getProgressBlur());
		}

		GPUImageFilter fb = imageSelected.contrastEnabled ? new GPUImageContrastFilter(1.1F) : new GPUImageFilter();
		FilterFactory.FilterBuilder adjusterB = AppUtils.createRequest(filterChain, fb, fb);
		if (adjusterB.isAdjustable()) {
			adjusterB.setValue(imageSelected.getProgressContrast());
		}

		GPUImageFilter fc = imageSelected.sharpenEnabled ? new GPUImageSharpenFilter() : new GPUImageFilter();
		FilterFactory.FilterBuilder adjusterC = AppUtils.createRequest(filterChain, fc, fc);
		if (adjusterC.isAdjustable()) {
			adjusterC.setValue(imageSelected.getProgressSharpen());
		}

		effectRenderer.setFilter(filterChain);

		new Handler(Looper.getMainLooper()).post(() -> {
			Bitmap bitmapMain = effectRenderer.getFilteredBitmap();
			imageSelected.setImageBitmapWithStatKeep(null);
			imageSelected.setImageBitmap(bitmapMain, false);
			imageSelected.applyScale(imageSelected.getScale());
			imageSelected.invalidate();
			effectRenderer.release();
		});
    }

	/**
	 * Each visible cell takes the bitmap at its own index, so the list needs an entry for every
	 * visible index; its crop is then set to null.
	 */
	public void setBitmapResourceList(List<Bitmap> bitmaps) {
		for(LibMaskImageViewTouch touch : imageTouchArray) {
			if (touch.getVisibility() == View.VISIBLE) {
				touch.setBitmapResource(bitmaps.get(touch.getIndex()));
				touch.setBitmapCrop(null);
			}
		}
	}

	/**
	 * Shows the first imageCount cells and loads photoBitmapList entries 0 to imageCount-1 into
	 * them, hiding the rest; with imageCount 3, cells 0 to 2 show and 3 to 17 are gone. The list
	 * must hold at least imageCount bitmaps.
	 */
	public void setCollageImageList(List<Bitmap> photoBitmapList, boolean isUseGallery) {
		// Long click is enabled on the first cell only when there is more than one image.
		if (imageCount == 1) {
			imageTouchArray[0].setIsLongclick(false);
		} else {
			imageTouchArray[0].setIsLongclick(true);
		}
		
		for (int i = 0; i < maxImageCount; i++) {
			imageTouchArray[i].setVisibility(imageCount > i ? View.VISIBLE : View.GONE);

			// Tags and indexes are reset so each cell's index again equals its slot.
			imageTouchArray[i].setTag(i);
			imageTouchArray[i].setIndex(i);
			
			if (imageTouchArray[i].getVisibility() == View.VISIBLE) {
				imageTouchArray[i].setImageBitmap(photoBitmapList.get(i), isUseGallery, null, 4.0f);
			}
			
		}

	}

	/**
	 * Sizes this view to width by height and lays out one cell per template shape; a null template
	 * keeps the previous one but still resizes. Needs layout params already set by a parent, and a
	 * template with at least one shape.
	 */
	public void setCollageStyle(TemplateItem collageStyle, int height, int width) {
		this.collageHeight = height;
		this.collageWidth = width;
		if(collageStyle != null)
		{
			this.collageStyle = collageStyle;
			radius = collageStyle.type;
		}
		
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = height;  
		params.width = width;

		setLayoutParams(params);
		
		if (this.collageStyle != null) {
			final float ratio = ((float) height / (float) width);
			
			// template shapes are defined on a 3060-unit wide reference
			final float realWidth = 3060.0f;
			final float realHeight = 3060.0f * ratio;

			final float scaleWidth = (width / realWidth);
			final float scaleHeight = (height / realHeight);
			
			// The first shape's rounded border width and its offset become the view-wide values.
			innerWidth = (int) (this.collageStyle.shapes.get(0).borderWidth + 0.5f);
			outerWidth = (int) this.collageStyle.shapes.get(0).offset; 
			
			List<ShapeGeometry> shapes = this.collageStyle.shapes;
			for (int j = 0; j < this.imageTouchArray.length; j++) {
				if (j < shapes.size()) {
					ShapeGeometry shape = this.collageStyle.shapes.get(j);
					Rect bounds = shape.getBounds(ratio);
					int left  = (int) (scaleWidth * bounds.left * 1.0f + 0.5f);
					int top = (int) (scaleHeight * bounds.top * 1.0f + 0.5f);					
					
					// Size is rounded from the bounds' width and height rather than from the
					// rounded edges.
					int ww = (int) (scaleWidth * bounds.width() * 1.0f + 0.5f);
					int hh = (int) (scaleHeight * bounds.height() * 1.0f + 0.5f);
					
					final FrameLayout.LayoutParams  layoutParams = new FrameLayout.LayoutParams(ww, hh);
					layoutParams.setMargins(left, top, 0, 0);					
					

					final Path path = shape.toPath(scaleWidth, scaleHeight, bounds.left, bounds.top, ratio);
					// A named shape takes its mask from the asset of that name; if opening fails
					// the stack trace is printed and a null mask is set.
					if (shape.name != null) {
						final LibMaskImageViewTouch imageView = this.imageTouchArray[j];
						// load the mask bitmap from assets
						Bitmap mask = null;
						Resources resources = getContext().getResources();
						try {
							InputStream stream = resources.getAssets().open(shape.name);
							mask = BitmapFactory.decodeStream(stream);
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						imageView.setMask(mask);
					} else {
						this.imageTouchArray[j].setMask(null);
					}
					
					this.imageTouchArray[j].setIsCanCorner(shape.enabled);
					this.imageTouchArray[j].setLayoutParams(layoutParams);
		            this.imageTouchArray[j].setPath(path);
		            this.imageTouchArray[j].transformMatrix.reset();  // reset matrix transform
		            this.imageTouchArray[j].setRadius((int) radius);
		            this.imageTouchArray[j].setFitToScreen(true);
		            this.imageTouchArray[j].setVisibility(View.VISIBLE);
		            this.imageTouchArray[j].invalidate();
				} else {
					// Cells beyond the template's shape count are hidden.
					this.imageTouchArray[j].setVisibility(View.GONE);
				}
            }
		}
        requestLayout();
	}
	
	/**
	 * Clears each cell's paint path effect and gives a CornerPathEffect only to cells that allow
	 * corners; every pooled cell is updated, hidden ones too, and the radius is kept for later
	 * layouts.
	 */
	public void setCornerRadius(int radius) {
		final LibMaskImageViewTouch[] imageViews = this.imageTouchArray;
		for (int i = 0; i < maxImageCount; i++) {
			final LibMaskImageViewTouch imageView = imageViews[i];
	
			imageView.paint.setPathEffect(null);
			if (imageView.canCorner) {
	            imageView.cornerPathEffect = new CornerPathEffect(radius);
			} else {
				imageView.cornerPathEffect = null;
			}
			imageView.invalidate();
		}
		
		this.radius = radius;
	}
	
	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}
	
	public void setIsSwap(boolean isSwap) {
		this.isSwap = isSwap;
	}

	public void setLongClickEnable(final boolean enable) {
		if (this.imageSelected != null) {
		    this.imageSelected.setLongClickEnable(enable);
		}
	}

	public void setOnClickImageListener(OnImageClickListener listener) {
		onClickImageListener = listener;
	}
	
	/**
	 * Needs a template; gives the degree to the cell of each shape and shows it, storing the
	 * degree only when the template has shapes.
	 */
	public void setRotationDegree(int rotationDegree) {		
		for (int j = 0; j < collageStyle.shapes.size(); j++) {
			if (collageStyle.shapes.size() >= 1) {			
				this.rotationDegree = rotationDegree;	
				this.imageTouchArray[j].setRotationDegree(rotationDegree);
				this.imageTouchArray[j].invalidate();
	            this.imageTouchArray[j].setVisibility(View.VISIBLE);
			} else {
				this.imageTouchArray[j].setVisibility(View.GONE);
			}
		}		
	}


	public void setScale(float scale) {
		this.imageSelected.setScale(scale);
	}

	/**
	 * Bitmap backgrounds use backgroundImage; colors, drawables and blurs use blurImage, and each
	 * setup shows one layer and hides the other.
	 */
	public void setupBackgroundBmp(Bitmap backgroundBitmap) {
		// A transparent color filter leaves the image untinted.
		this.backgroundImage.setColorFilter(0);
		this.backgroundImage.setVisibility(View.VISIBLE);
		blurImage.setVisibility(View.GONE);
		backgroundImage.setImageBitmap(backgroundBitmap);

	}

	/**
	 * Takes a color resource id, resolved through ContextCompat, not a color value.
	 */
	public void setupBackgroundColor(int color) {
		this.backgroundImage.setColorFilter(0);
		this.backgroundImage.setVisibility(View.GONE);

		blurImage.setVisibility(View.VISIBLE);
		blurImage.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, color));
	}

	/**
	 * Takes a drawable resource id and sets it as the blur layer's background.
	 */
	public void setupBackgroundRes(int background) {
		this.backgroundImage.setColorFilter(0);
		this.backgroundImage.setVisibility(View.GONE);

		blurImage.setVisibility(View.VISIBLE);

		Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, background);

		blurImage.setBackground(drawable);
	}

	/**
	 * Loads the photo at path as a square of two thirds of the screen width, 720 by 720 on a
	 * 1080-pixel screen, skipping the memory cache, then blurs it with the given radius into
	 * blurImage; on failure the layer turns white and a message is shown.
	 */
	public void setImageBlur(String path, int blur) {
		backgroundImage.setVisibility(View.GONE);
		blurImage.setVisibility(View.VISIBLE);

		final Context appContext = context;
		final BitmapLoadCallback callback = new BitmapLoadCallback() {
			@Override
			public void onBitmapReady(Bitmap bitmap) {
				BlurHelper blurHelper = new BlurHelper(TemplateView.this.context);
				blurHelper.maxSize = 800f;
				blurHelper.blurRadius = blur;
				blurHelper.new BlurTask(blurImage).execute(bitmap);
			}

			@Override
			public void onLoadFailed() {
				blurImage.setBackgroundColor(Color.WHITE);
				Toast.makeText(context, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT).show();
			}
		};

		final int width = (int) (appContext.getResources().getDisplayMetrics().widthPixels * 0.6666667F);

		RequestBuilder request = com.bumptech.glide.Glide.with(appContext).asBitmap().load(path);

		RequestBuilder optionsRequest = request.apply(((RequestOptions) new RequestOptions()
				.downsample(DownsampleStrategy.AT_LEAST)
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.ALL))
				.override(width, width));

		optionsRequest = optionsRequest.listener(new ContextLoadListener(appContext, callback));

		// load in the background; the callback receives the result
		optionsRequest.submit();
	}

	public interface OnImageClickListener {
		void onImageClick(final int pos);
	}

	public class ImageTouchListener implements LibMaskImageViewTouch.OnImageTouchListener {
		/** A tapped cell becomes the selected one and the screen hears its index. */
		@Override
		public void onImageTouch(LibMaskImageViewTouch view) {
			// In swap mode the tapped cell and the one chosen before change photos.
			if (isSwap && secondaryImage != null && secondaryImage != view) {
				// The tapped cell's bitmaps are held first so they can go to secondaryImage after
				// being overwritten.
				Bitmap resource = view.getBitmapResource();
				Bitmap crop = view.getBitmapCrop();
				view.setBitmapResource(secondaryImage.getBitmapResource());
				view.setBitmapCrop(secondaryImage.getBitmapCrop());
				secondaryImage.setBitmapResource(resource);
				secondaryImage.setBitmapCrop(crop);
				// Both cells redraw from their new crops, with setImageBitmapWithStatKeep(null)
				// before the new bitmap.
				for (LibMaskImageViewTouch cell : new LibMaskImageViewTouch[] {view, secondaryImage}) {
					cell.setImageBitmapWithStatKeep(null);
					cell.setImageBitmap(cell.getBitmapCrop(), false);
				}
				isSwap = false;
			}
			// Selection and the index report happen on every tap, swap or not.
			imageSelected = view;
			if (onClickImageListener != null) {
				onClickImageListener.onImageClick(view.getIndex());
			}
		}
	}
	
}
