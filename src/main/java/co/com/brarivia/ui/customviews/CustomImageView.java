package co.com.brarivia.ui.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * News image: with a fixed width and a free height, the height follows the picture's own aspect
 * ratio, so banners and thumbnails show whole without blank bands.
 */
public class CustomImageView extends ImageView {

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable imagen = getDrawable();
		if (imagen != null && imagen.getIntrinsicWidth() > 0 && imagen.getIntrinsicHeight() > 0
				&& MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int ancho = MeasureSpec.getSize(widthMeasureSpec);
			int alto = ancho * imagen.getIntrinsicHeight() / imagen.getIntrinsicWidth();
			setMeasuredDimension(ancho, alto);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
