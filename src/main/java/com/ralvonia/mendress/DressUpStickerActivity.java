/*
 * Lets the user dress a photo with clothing stickers for one chosen style. onCreate reads the
 * style and the image path from intent extras, sets the title and category icons, and loads the
 * photo off the main thread as the StickerView's base image. It then opens the cloth category. A
 * category tap fills a horizontal strip with item icons, and tapping an item decodes that drawable
 * and centres it as a sticker; four styles keep only one sticker at a time. Tapping a sticker
 * offers to remove it, and the save action hands the composed bitmap to SaveImageTask.
 */
package com.ralvonia.mendress;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ralvonia.mendress.styles.DressStyles;
import com.ralvonia.mendress.styles.SaveImageTask;
import com.ralvonia.mendress.view.StickerImage;
import com.ralvonia.mendress.view.StickerView;
import com.ralvonia.mendress.view.event.StickerTouchEvent;
import com.dexati.adclient.AdManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DressUpStickerActivity extends AppCompatActivity implements  StickerView.StickerActionListener {

	private Toolbar toolbar;

	private LinearLayout categoryContainer;
	

	private StickerImage selectedSticker;
	private String imagePath;
	Animation slideUpAnimation;
	Animation slideDownAnimation;
	private int rotationAngle;
	LinearLayout categorySelection;
	private HorizontalScrollView categoryScrollView;
	private String dressStyle;
	private ImageView categoryClothView;
	private ImageView categoryHatView;
	private ImageView categoryGogglesView;
	private ImageView previousButton;
	private ImageView nextButton;

	

	/**
	 * Reads the display size in pixels through Display.getSize. If that method is missing at run
	 * time, it falls back to the older getWidth and getHeight calls.
	 */
	@Deprecated
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (NoSuchMethodError ignore) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	private Point screenSize;

	// view

	private StickerView stickerView;


	/**
	 * Decodes the photo on a background thread and shows a spinner dialog on the UI thread
	 * meanwhile. Any exception during the decode is printed and yields null. A null result shows a
	 * toast and closes the activity instead of setting a base image.
	 */
	private void loadImage(final String filepath) {

		 new AsyncTask<String, Void, Bitmap>() {

			    @Override
			    protected void onPreExecute() {
			        progressDialog = new ProgressDialog(DressUpStickerActivity.this);
			        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        progressDialog.setMessage(getString(R.string.text_loading_image));
			        progressDialog.show();
			    }

			    @Override
			    protected Bitmap doInBackground(String... arguments) {
			        Bitmap bitmap = null;
			        try {
			            // loadScaledBitmap also writes the rotationAngle field from this worker
			            // thread.
			            bitmap = loadScaledBitmap(arguments[0]);
			        } catch (Exception e) {
			            e.printStackTrace();
			        }

			        return bitmap;
			    }

			// Shared between onPreExecute, which creates it, and onPostExecute, which dismisses
			// it.
			ProgressDialog progressDialog;
			    @Override
			    protected void onPostExecute(Bitmap result) {
			        progressDialog.dismiss();
			        if (null != result) {
						stickerView.setBaseImage(result);
						stickerView.invalidate();
					} else {
						Toast.makeText(DressUpStickerActivity.this, getString(R.string.text_unable_to_load), Toast.LENGTH_LONG).show();
						finish();
					}
			    }
			}.execute(filepath);
	}

	/**
	 * Show category items
	 */
	private void showCategoryItems(int[] category_items) {
		// Rebuilds the item strip from an array of drawable resource ids, one tappable view per
		// id.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Clears the previous category's items so that switching categories does not append to
		// them.
		if (categoryContainer.getChildCount() > 0) {
			categoryContainer.removeAllViews();
		}

		for (int i = 0; i < category_items.length; i++) {
			RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.category_selection_item, null);

			// The view id is the drawable id itself, which lets the click handler pass v.getId()
			// straight to addStickerFromResource. The tag holds the position in the array.
			rl.setId(category_items[i]);
			rl.setTag(i);
			rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerFromResource(v.getId());
				}
			});

			// set image
			ImageView iv = (ImageView) rl.findViewById(R.id.imageViewDressIcon);
			iv.setImageResource(category_items[i]);

			categoryContainer.addView(rl);
		}
		// The slide-up animation is replayed on every call, including when the panel is already
		// showing.
		categorySelection.startAnimation(slideUpAnimation);
	}

	/**
	 * Decodes the file twice: first only its bounds, then a subsampled pixel decode, rotated to
	 * match the EXIF orientation. The shorter screen side sets the target size.
	 */
	private Bitmap loadScaledBitmap (final String filepath) throws IOException {
		
		Bitmap bitmap = null;

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
       
        File file = new File(filepath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileInputStream boundsStream = new FileInputStream(file);
        BitmapFactory.decodeStream(boundsStream, null, options);
        boundsStream.close();
        // Reset before reading EXIF so that an angle from an earlier load does not carry over.
        rotationAngle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            // Orientation values other than the three plain rotations, such as flips, leave the
            // angle at 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;

            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;

            if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;
            
            Log.v("KM", "Angle ="+rotationAngle);

        }catch (IOException e){
            // no readable orientation: leave the image unrotated
        }
       
       
         int size = Math.min(width, height);
        int wt=options.outWidth;
        int ht=options.outHeight;
        int resize=1;
        // Keeps halving while both halves still reach the target size. For a 1080x1920 screen,
        // size is 1080. A 4000x3000 image halves once to 2000x1500 with resize 2, then stops,
        // because 1500/2 = 750 is below 1080.
        while (wt/2>=size && ht/2>=size) {
            wt/=2;
            ht/=2;
            resize*=2;
        }
        // Fresh options, so inJustDecodeBounds is false and this decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = resize;
        FileInputStream imageStream = new FileInputStream(file);
        bitmap = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // Rotates into a new filtered bitmap and recycles the unrotated one to free its memory.
        if (rotationAngle != 0) {

            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);

            Bitmap old = bitmap;
            bitmap = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), matrix, true);

            old.recycle();

        }
        return bitmap;
	}


	/**
	 * Add on stickerview
	 */
	private void addStickerFromResource(final int resourceId) {

		final Resources resources = getResources();
		// Decodes the drawable at full resource size, and that size also sets the sticker's
		// placement rectangle below.
		final Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
		final StickerImage sticker = new StickerImage(bitmap, resources);
		sticker.setSelected(false);
		
		// single-outfit styles replace the current sticker instead of stacking
		if(dressStyle.equals(DressStyles.styleNames[3])||dressStyle.equals(DressStyles.styleNames[0])|| dressStyle.equals(DressStyles.styleNames[1])||  
				dressStyle.equals(DressStyles.styleNames[2])){
		
				// For the four styles named above, the image at index 0 is removed before the new
				// one is added.
				if(stickerView.getImages().size()>0){
					stickerView.removeSticker(stickerView.getImages().get(0));
				}
		}
				
		stickerView.addSticker(sticker);
		
		final int stickerViewWidth = stickerView.getWidth();
		final int stickerViewHeight = stickerView.getHeight();
		int centerX = stickerViewWidth / 2;
	    int centerY = stickerViewHeight / 2;
	    
		// Centred on the view using integer halves. For an 800-wide view and a
		// 200-wide bitmap, left is 300 and right is 500. The view size is read at call time, so
		// this needs the view to be laid out.
		final RectF dstRectF = 
				new RectF(
						centerX - bitmap.getWidth() /2,
						centerY - bitmap.getHeight() / 2,
						centerX + bitmap.getWidth() / 2,
						centerY + bitmap.getHeight() / 2
						);
		
		// Hands the target rectangle to the StickerView and then redraws it.
		stickerView.positionSticker(this, dstRectF);
		stickerView.invalidate();
	}


	/**
	 * Must run before the style setup in onCreate and before onClickCategory, because both use
	 * these three views.
	 */
	private void bindCategoryViews() {
		categoryClothView = (ImageView) findViewById(R.id.category_cloth);
		categoryHatView = (ImageView) findViewById(R.id.category_hat);
		categoryGogglesView = (ImageView) findViewById(R.id.category_goggles);
	}

	/**
	 * Loads a new slide-down animation on each call. The panel is set to GONE only in
	 * onAnimationEnd, so it stays visible while it slides out.
	 */
	private void hideCategoryPanel() {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				categorySelection.setVisibility(View.GONE);
			}
		});
		categorySelection.startAnimation(animation);
	}


	/**
	 * Called by StickerView when a sticker is acted on. selectedSticker is cleared first, so it is
	 * null unless the object is a StickerImage. Only the first dialog option (which == 0) does
	 * anything, and it removes that sticker and redraws. Any other choice just closes the dialog.
	 */
	@Override
	public void onStickerAction(final Object sticker, final StickerTouchEvent touchEvent) {
		selectedSticker = null;
		if (sticker instanceof StickerImage) {
			selectedSticker = (StickerImage) sticker;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.choose_your_option);
			builder.setItems(R.array.Options1, new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        if(which==0){
						stickerView.removeSticker((StickerImage) sticker);
						stickerView.invalidate();
			        }
			    }
			});
			builder.create().show();
		}
	}

	

	/**
	 * When the category panel is open, back only clears the three category selections and slides
	 * the panel away. Otherwise it shows a loaded ad and then performs the normal back action.
	 */
	@Override
	public void onBackPressed() {
		if (categorySelection.isShown()) {
			categoryClothView.setSelected(false);
			categoryHatView.setSelected(false);
			categoryGogglesView.setSelected(false);
			hideCategoryPanel();
		}
		else {
			if(AdManager.isAdLoaded(getApplication())){
				AdManager.showAd();
			}
			super.onBackPressed();
		}
	}

	/**
	 * Cloth acts as a toggle: tapping it again while it is selected and the panel is shown closes
	 * the panel. Hat and goggles always open the panel. If the style has no item list for the
	 * tapped category, the panel is made visible with whatever items the strip already holds.
	 * onCreate also calls this with the cloth view to open the panel at start.
	 */
	public void onClickCategory(final View v) {
		switch (v.getId()) {
		case R.id.category_cloth:
			if(categorySelection.isShown() && categoryClothView.isSelected()){
				categoryClothView.setSelected(false);
				categoryHatView.setSelected(false);
				categoryGogglesView.setSelected(false);
				hideCategoryPanel();
			}
			else{
				categorySelection.setVisibility(View.VISIBLE);
				// The item list is chosen by comparing dressStyle with DressStyles.styleNames
				// entries. A style matching none of the eight leaves the strip unchanged.
				if(dressStyle.equals(DressStyles.styleNames[4])){
					showCategoryItems(DressStyles.policeClothItems);
				}else if(dressStyle.equals(DressStyles.styleNames[6])){
					showCategoryItems(DressStyles.thiefClothItems);
				}else if(dressStyle.equals(DressStyles.styleNames[3])){
					showCategoryItems(DressStyles.suitsClothItems);
				}else if(dressStyle.equals(DressStyles.styleNames[0])){
					showCategoryItems(DressStyles.northIndianClothItems);
				}else if(dressStyle.equals(DressStyles.styleNames[5])){
					showCategoryItems(DressStyles.pilotClothItems);
				}else if(dressStyle.equals(DressStyles.styleNames[1])){
					showCategoryItems(DressStyles.southIndianClothItems);
				}else if(dressStyle.equals(DressStyles.styleNames[2])){
					showCategoryItems(DressStyles.chineseClothItems);
				}else if(dressStyle.equals(DressStyles.styleNames[7])){
					showCategoryItems(DressStyles.fashionClothItems);
				}
				
				categoryClothView.setSelected(true);
			}
			categoryHatView.setSelected(false);
			categoryGogglesView.setSelected(false);
			break;
		case R.id.category_hat:
			categorySelection.setVisibility(View.VISIBLE);
			// Hat items exist only for three styles: police, thief and pilot.
			if(dressStyle.equals(DressStyles.styleNames[4])){
				showCategoryItems(DressStyles.policeHatItems);
			}else if(dressStyle.equals(DressStyles.styleNames[6])){
				showCategoryItems(DressStyles.thiefHatItems);
			}else if(dressStyle.equals(DressStyles.styleNames[5])){
				showCategoryItems(DressStyles.pilotHatItems);
			}
		
			categoryHatView.setSelected(true);
			categoryClothView.setSelected(false);
			categoryGogglesView.setSelected(false);
			break;
		case R.id.category_goggles:
			categorySelection.setVisibility(View.VISIBLE);
			// Goggles items exist only for police and thief.
			if(dressStyle.equals(DressStyles.styleNames[4])){
				showCategoryItems(DressStyles.policeGogglesItems);
			}else if(dressStyle.equals(DressStyles.styleNames[6])){
				showCategoryItems(DressStyles.thiefGogglesItems);
			}
			categoryHatView.setSelected(false);
			categoryClothView.setSelected(false);
			categoryGogglesView.setSelected(true);
			break;

		}
	}

	/**
	 * The order of steps matters. The category views are bound before the style setup that changes
	 * them. The slide animations are loaded before onClickCategory, because showCategoryItems
	 * starts slideUpAnimation.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dress_up);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);

		// Get Sticker View
		stickerView = (StickerView) findViewById(R.id.stickerview_dress_changed);
		stickerView.setOnActionListener(this);

		// Get view
		categoryContainer = (LinearLayout) findViewById(R.id.containerCategory);

		categorySelection = (LinearLayout) findViewById(R.id.category_selection);
		// Hidden at first; onClickCategory at the end of this method opens it.
		categorySelection.setVisibility(View.GONE);

		final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenSize = getDisplaySize(windowManager.getDefaultDisplay());

		

		bindCategoryViews();

		Bundle b = getIntent().getExtras();
		if (b != null) {
			// dressStyle is assigned only here, and every category method compares against it.
			dressStyle = b.getString("dressstyle");
			if(dressStyle.equals(DressStyles.styleNames[0])){
			
				getSupportActionBar().setTitle("North Indian");
				categoryClothView.setImageResource(R.drawable.ic_northindian);
				categoryHatView.setVisibility(View.INVISIBLE);
				categoryGogglesView.setVisibility(View.INVISIBLE);
			}else if(dressStyle.equals(DressStyles.styleNames[5])){
			
				getSupportActionBar().setTitle("Pilot Dress");
				categoryClothView.setImageResource(R.drawable.ic_pilot);
				categoryHatView.setVisibility(View.VISIBLE);
				categoryHatView.setImageResource(R.drawable.ic_pilot_airplane);
				categoryHatView.setVisibility(View.VISIBLE);
				categoryGogglesView.setVisibility(View.INVISIBLE);
			}else if(dressStyle.equals(DressStyles.styleNames[4])){
			
				getSupportActionBar().setTitle("Police Dress");
				categoryClothView.setImageResource(R.drawable.ic_police);
				categoryHatView.setVisibility(View.VISIBLE);
				categoryHatView.setImageResource(R.drawable.ic_policehat);
				categoryHatView.setVisibility(View.VISIBLE);
			}
			else if(dressStyle.equals(DressStyles.styleNames[6])){
			
				getSupportActionBar().setTitle("Theif");
				categoryClothView.setImageResource(R.drawable.ic_thief1);
				categoryHatView.setVisibility(View.VISIBLE);
				categoryHatView.setImageResource(R.drawable.ic_thief_hat);
				categoryHatView.setVisibility(View.VISIBLE);
			}else if(dressStyle.equals(DressStyles.styleNames[1])){
			
				getSupportActionBar().setTitle("South Indian");
				categoryClothView.setImageResource(R.drawable.ic_southindian);
				categoryHatView.setVisibility(View.INVISIBLE);
				categoryGogglesView.setVisibility(View.INVISIBLE);
				
			}else if(dressStyle.equals(DressStyles.styleNames[2])){
			
				getSupportActionBar().setTitle("Chinese");
				categoryClothView.setImageResource(R.drawable.ic_halloween);
				categoryHatView.setVisibility(View.INVISIBLE);
				categoryGogglesView.setVisibility(View.INVISIBLE);
			}
			else if(dressStyle.equals(DressStyles.styleNames[7])){
				
				getSupportActionBar().setTitle("Male Fashion Dress");
				categoryClothView.setImageResource(R.drawable.ic_suit);
				categoryHatView.setVisibility(View.INVISIBLE);
				categoryGogglesView.setVisibility(View.INVISIBLE);
				
			}else if(dressStyle.equals(DressStyles.styleNames[3])){
			
				getSupportActionBar().setTitle("Suits");
				categoryClothView.setImageResource(R.drawable.ic_suit);
				categoryHatView.setVisibility(View.INVISIBLE);
				categoryGogglesView.setVisibility(View.INVISIBLE);
			}
			
			// The "url" extra holds a local file path, which loadScaledBitmap opens.
			imagePath  = b.getString("url");
			// Starts the asynchronous load; the base image is set later, in onPostExecute.
			loadImage(imagePath);
		}

		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

		categoryScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		// The previous and next arrows scroll the item strip one page left or right.
		previousButton = (ImageView) findViewById(R.id.imageViewPrevious);
		previousButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryScrollView.pageScroll(ScrollView.FOCUS_LEFT);
			}
		});

		nextButton = (ImageView) findViewById(R.id.imageViewNext);
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryScrollView.pageScroll(ScrollView.FOCUS_RIGHT);
			}
		});
		
		// Opens the cloth category at start, which shows the panel with the style's cloth items.
		onClickCategory(categoryClothView);
		if(AdManager.isAdLoaded(getApplication())){
			AdManager.showAd();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_dressup_acitivity, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// getTextureBitmap supplies the composed image, which SaveImageTask then processes in the
		// background.
		if (itemId == R.id.action_save) {
			final Bitmap textureBitmap = stickerView.getTextureBitmap();
			new SaveImageTask(this, textureBitmap).execute();
		}
		
		// Home shows a loaded ad and finishes the activity. Both branches then return the base
		// class result.
		if (itemId == android.R.id.home) {
			if(AdManager.isAdLoaded(getApplication())){
				AdManager.showAd();
			}
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
