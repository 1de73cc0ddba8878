package com.VelreLix.BirdBrainQuizDemo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.common.Settings;
import com.common.TexturePool;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Quiz scene surface. It holds the layout values read from the tree, leaves and limits XML
 * resources, and loads or frees animation frames in fixed TexturePool slots shared with other
 * code, so slot numbers must not overlap.
 */
public class QuizView extends SurfaceView implements SurfaceHolder.Callback {
	
	public Context   mContext;	
	public Activity parentActivity;
	
	public int birdLogXLow;
	public int birdLogXHigh;
	public int birdLogYLow;
	public int birdLogYHigh;
	
	public int questionX;
	public int questionY;
	
	public int leafX1;
	public int leafY1;
	public int leafFrame1;
	public int leafX2;
	public int leafY2;
	public int leafFrame2;
	public int leafX3;
	public int leafY3;
	public int leafFrame3;
	
	public float birdDy; 
	public float fDx;
	public float fDy;
	public int moveScreenY;
	public int moveScreenX;
	
	
	public int[] leafX;
	public int[] leafY;
	public int[] leafFrame;
	public int leafCounter;
	
	public int rleafX1;
	public int rleafY1;
	public int rleafFrame1;
	public int rleafX2;
	public int rleafY2;
	public int rleafFrame2;
	public int rleafX3;
	public int rleafY3;
	public int rleafFrame3;
	public int rleafX4;
	public int rleafY4;
	public int rleafFrame4;
	
	public int[] rLeafX;
	public int[] rLeafY;
	public int[] rLeafFrame;
	public int rleafCounter;
	
	public int nestX1;
	public int nestY1;
	public int nestX2;
	public int nestY2;
	public int nestX3;
	public int nestY3;
	public int nestX4;
	public int nestY4;
	
	public int[] treeX;
	public int[] treeY;
	public int[] treeFrame;
	
	/**
	 * Per-character horizontal offset for text drawn from a character map, indexed by character
	 * code. Only codes 0 to 127 fit.
	 */
	public static final int charOffset[] = new int[128];
	
	public static BitmapFactory.Options sOptions = new BitmapFactory.Options();
	
 	/**
 	 * Clears the whole table before filling it, so repeated calls start from zero. Any character
 	 * not listed below keeps offset 0.
 	 */
 	public void  InitCharOffset(int fontSize) {
		
		 for (int counter = 0; counter < charOffset.length; counter++) {
			 charOffset[counter] = 0;
		 }
		
		//fonts to render by the charactermap
		
		charOffset['0'] = 0;
		charOffset['1'] = 6;
		charOffset['2'] = 0;
		charOffset['3'] = 1;
		charOffset['4'] = 1;
		charOffset['5'] = 1;	
		charOffset['6'] = 2;
		charOffset['7'] = 2;
		charOffset['8'] = 1;
		charOffset['9'] = 1;
		charOffset['A'] = 0;
		charOffset['B'] = 1;
		charOffset['C'] = 0;
		charOffset['D'] = 0;
		charOffset['E'] = 2;
		charOffset['F'] = 2;
		charOffset['G'] = 0;
		charOffset['H'] = 0;
		charOffset['I'] = 6;
		charOffset['J'] = 6;
		charOffset['K'] = 2;
		charOffset['L'] = 2;
		charOffset['M'] = 0;
		charOffset['N'] = 2;			
		charOffset['O'] = 0;
		charOffset['P'] = 2;
		charOffset['Q'] = 0;
		charOffset['R'] = 2;
		charOffset['S'] = 2;
		charOffset['T'] = 2;
		charOffset['U'] = 0;
		charOffset['V'] = 0;
		charOffset['W'] = 0;
		charOffset['X'] = 0;
		charOffset['Y'] = 2;
		charOffset['Z'] = 0;
		charOffset['a'] = 2;
		charOffset['b'] = 2;
		charOffset['c'] = 2;
		charOffset['d'] = 2;
		charOffset['e'] = 2;
		charOffset['f'] = 3;
		charOffset['g'] = 2;
		charOffset['h'] = 2;
		charOffset['i'] = 7;
		charOffset['j'] = 7;
		charOffset['k'] = 2;
		charOffset['l'] = 7;
		charOffset['m'] = 0;
		charOffset['n'] = 2;
		charOffset['o'] = 1;
		charOffset['p'] = 2;
		charOffset['q'] = 2;
		charOffset['r'] = 4;
		charOffset['s'] = 3;
		charOffset['t'] = 3;
		charOffset['u'] = 2;
		charOffset['v'] = 2;
		charOffset['w'] = 0;
		charOffset['x'] = 2;
		charOffset['y'] = 2;
		charOffset['z'] = 2;
	
		charOffset['!'] = 4;
		charOffset['\"'] = 4;
		charOffset['$'] = 1;
		charOffset['%'] = 1;
		charOffset['&'] = 1;
		charOffset['\''] = 6;
		charOffset['*'] = 3;
		charOffset[','] = 6;
		charOffset['.'] = 6;
		charOffset['?'] = 5;
	}

 	/**
 	 * Plain dialog shown during loading. Back cancels the load and leaves the parent activity.
 	 */
 	public class CancelableNormalDialog extends Dialog {

 		public CancelableNormalDialog(Context context) {
 			super(context);
 		}

		// while load screen is loading back button will be enabled in the dialog
		@Override
		public void onBackPressed() {
			// cancel(false) does not interrupt a running background step; it only marks the task
			// cancelled. Back reaches the parent activity only when a load task exists.
			if (_loadAsynctAsyncTask != null) {
				_loadAsynctAsyncTask.cancel(false);
				// gc() is only a request to the runtime, made after dropping the load.
				Runtime r = Runtime.getRuntime();
				r.gc();
				if (parentActivity != null) {
					parentActivity.onBackPressed();
					Log.i("QuizView", "Parentactivity NOT NULL");
				} else {
					Log.i("QuizView", "Parentactivity null");
				}
			}
			 // Always runs, so the dialog handles back as usual even when no task exists.
			 super.onBackPressed();
		}

 	}

	/**
	 * Progress-dialog form of CancelableNormalDialog, with the same back handling.
	 */
	public class CancelableDialog extends ProgressDialog {

		public CancelableDialog(Context context) {
			super(context);
		}

		// while load screen is loading back button will be enabled in the dialog
		@Override
		public void onBackPressed() {
			if (_loadAsynctAsyncTask != null) {
				_loadAsynctAsyncTask.cancel(false);
				Runtime r = Runtime.getRuntime();
				r.gc();
				if (parentActivity != null) {
					parentActivity.onBackPressed();
					Log.i("QuizView", "Parentactivity NOT NULL");
				} else {
					Log.i("QuizView", "Parentactivity null");
				}
			}
			super.onBackPressed();
		}

	}
	
		
	/**
	 * Returns null when context is null or the resource cannot be decoded. The stream is closed
	 * even if decoding throws, and a failure to close is ignored.
	 */
	public Bitmap loadBitmap(Context context, int resourceId) {
		Bitmap bitmap = null;
		if (context != null) {
			final InputStream is =
					context.getResources().openRawResource(resourceId);
			try {
				// sOptions is static and shared by every decode, so changing it affects all
				// bitmaps loaded here.
				bitmap = BitmapFactory.decodeStream(is, null, sOptions);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					// Ignore.
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Scales both axes by Settings.scaleFactor with filtering. For example, 100x50 at 1.5 gives
	 * 150x75.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale){
		  
	    Matrix matrix = new Matrix(); 
	    int width =  bitmapToScale.getWidth();
		int height =  bitmapToScale.getHeight();
		
		matrix.postScale(Settings.scaleFactor, Settings.scaleFactor);
		Bitmap scaledBitmap= Bitmap.createBitmap(bitmapToScale, 0,0, width, height,matrix, true);
      
		  return scaledBitmap;
		}
	
	
	LoadAsyncTask _loadAsynctAsyncTask;
	
	public void LoadNestAnimation(){
		TexturePool.textures[13] = loadBitmap(mContext,R.drawable.n_entry_1);
		TexturePool.textures[14] = loadBitmap(mContext,R.drawable.n_entry_2);
		TexturePool.textures[15] = loadBitmap(mContext,R.drawable.n_entry_3);
	}

	/**
	 * Recycled bitmaps stay in the pool and must not be drawn until the matching Load method
	 * refills the slots. The null checks allow calling this before any load.
	 */
	public void RecycleNestAnimation(){
		
		if(TexturePool.textures[13]!=null){
			TexturePool.textures[13].recycle();
		}
		if(TexturePool.textures[14]!=null){
			TexturePool.textures[14].recycle();
		}
		if(TexturePool.textures[15]!=null){
			TexturePool.textures[15].recycle();
		}
	}
	
	public void LoadHealAnimation(){
		TexturePool.textures[31] = loadBitmap(mContext,R.drawable.birdhealback);
		TexturePool.textures[32] = loadBitmap(mContext,R.drawable.bird_heal_1);
		TexturePool.textures[33] = loadBitmap(mContext,R.drawable.bird_heal_2);
		TexturePool.textures[34] = loadBitmap(mContext,R.drawable.bird_heal_3);
		TexturePool.textures[35] = loadBitmap(mContext,R.drawable.bird_heal_4);
		
	}

	public void RecycleHealAnimation(){
		
		if(TexturePool.textures[31]!=null){
			TexturePool.textures[31].recycle();
		}
		if(TexturePool.textures[32]!=null){
			TexturePool.textures[32].recycle();
		}
		if(TexturePool.textures[33]!=null){
			TexturePool.textures[33].recycle();
		}
		if(TexturePool.textures[34]!=null){
			TexturePool.textures[34].recycle();
		}
		if(TexturePool.textures[35]!=null){
			TexturePool.textures[35].recycle();
		}
	}
	
	public void LoadNextExplosionAnimation(){
		TexturePool.textures[37] = loadBitmap(mContext,R.drawable.nest_exp_1);
		TexturePool.textures[38] = loadBitmap(mContext,R.drawable.nest_exp_2);
		TexturePool.textures[39] = loadBitmap(mContext,R.drawable.nest_exp_3);
		
	}
	
	public void RecycleNextExplosionAnimation(){
		
		if(TexturePool.textures[37]!=null){
			TexturePool.textures[37].recycle();
		}
		if(TexturePool.textures[38]!=null){
			TexturePool.textures[38].recycle();
		}
		if(TexturePool.textures[39]!=null){
			TexturePool.textures[39].recycle();
		}
	}
	
	public void LoadExplosionAnimation(){
		TexturePool.textures[25] = loadBitmap(mContext,R.drawable.bird_exp_1);
		TexturePool.textures[26] = loadBitmap(mContext,R.drawable.bird_exp_2);
		TexturePool.textures[27] = loadBitmap(mContext,R.drawable.bird_exp_3);
		TexturePool.textures[28] = loadBitmap(mContext,R.drawable.bird_exp_4);
		TexturePool.textures[29] = loadBitmap(mContext,R.drawable.bird_exp_5);
		TexturePool.textures[30] = loadBitmap(mContext,R.drawable.bird_exp_6);
	}

	public void RecycleExplosionAnimation(){
		
		if(TexturePool.textures[25]!=null){
			TexturePool.textures[25].recycle();
		}
		if(TexturePool.textures[26]!=null){
			TexturePool.textures[26].recycle();
		}
		if(TexturePool.textures[27]!=null){
			TexturePool.textures[27].recycle();
		}
		if(TexturePool.textures[28]!=null){
			TexturePool.textures[28].recycle();
		}
		if(TexturePool.textures[29]!=null){
			TexturePool.textures[29].recycle();
		}
	}
	
	/**
	 * Scans tree.xml for the tree whose number equals tc and stores its X and Y at index trees. A
	 * missing tree leaves both at 0.
	 */
	public void DecodeTreeInit(int tc,int trees){
		int t=0;
		
		int treeXPos=0;
		int treeYPos=0;
	

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.tree); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			// getAttributeIntValue(0, 0) reads the first attribute by position, not by name, and
			// gives 0 when it is absent.
			if(xpp.getName().equals("tree")){ 
				  // get the 'tree' property, if not found returns 0 will never happen
				t = xpp.getAttributeIntValue(0, 0);
				  }
			
		    // t starts at 0, so with tc 0 any X or Y before the first tree tag is taken too.
		    if(t == tc ){
		    	
			///look for each of the values in the tree and save it

			if(xpp.getName().equals("X")) 
				treeXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				treeYPos=xpp.getAttributeIntValue(0, 0); 
			
			}	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }	
	
		treeX[trees] = treeXPos;
		treeY[trees] = treeYPos;
		
		// Frame index is offset from the slot. For example, trees 2 gives frame 59.
		treeFrame[trees] = trees + 57;
	}
	
	
	/**
	 * Looks up the leaf numbered leafCounter, not the leaf argument. The argument only picks which
	 * of the three field sets receives the result. Values outside 1 to 3 store nothing.
	 */
	public void DecodeLeaf(int leaf){
		int l=0;
		
		int leafXPos=0;
		int leafYPos=0;
		int leafFrameNum=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			if(xpp.getName().equals("leaf")){ 
				  // get the 'leaf' property, if not found returns 0 will never happen
				l = xpp.getAttributeIntValue(0, 0);
				  }
			
		    if(l == leafCounter){
		    	
			///look for each of the values in the leaf and save it

			if(xpp.getName().equals("X")) 
				leafXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				leafYPos=xpp.getAttributeIntValue(0, 0); 
			
			// Stops at the first Frame of the matching leaf, so X and Y must come before Frame in
			// the XML.
			if(xpp.getName().equals("Frame")){ 
				leafFrameNum=xpp.getAttributeIntValue(0, 0);
				break;
			}
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }		
	switch(leaf){
		case 1: {
			leafX1 = leafXPos;
			leafY1 = leafYPos;
			// Leaf frames start at 64. For example, Frame 3 gives frame 67.
			leafFrame1 = leafFrameNum + 64; 
		}
		break;
		
		case 2: {
			leafX2 = leafXPos;
			leafY2 = leafYPos;
			leafFrame2 = leafFrameNum + 64;
		}
		break;
		
		case 3: {
			leafX3 = leafXPos;
			leafY3 = leafYPos;
			leafFrame3 = leafFrameNum + 64; 
		}
		break;

		}
	}
	
	/**
	 * Same lookup as DecodeLeaf, but it matches l and stores into the arrays at index leafs.
	 */
	public void DecodeLeafInit(int l,int leafs){
		int la=0;
		
		int leafXPos=0;
		int leafYPos=0;
		int leafFrameNum=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			if(xpp.getName().equals("leaf")){ 
				  // get the 'leaf' property, if not found returns 0 will never happen
				la = xpp.getAttributeIntValue(0, 0);
				  }
			
		    if(la ==l ){
		    	
			///look for each of the values in the leaf and save it

			if(xpp.getName().equals("X")) 
				leafXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				leafYPos=xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("Frame")){ 
				leafFrameNum=xpp.getAttributeIntValue(0, 0);
				break;
			}
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }		
	
	leafX[leafs] = leafXPos;
	leafY[leafs] = leafYPos;
	leafFrame[leafs] = leafFrameNum + 64; 
		
	}

	
	/**
	 * Looks up the rleaf numbered rleafCounter. There is no early stop, so the scan runs to the
	 * end of the file and the last X, Y or Frame seen while the numbers match wins.
	 */
	public void DecodeRLeaf(int rleaf){
		int rl=0;
		
		int rleafXPos=0;
		int rleafYPos=0;
		int rleafFrameNum=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			if(xpp.getName().equals("rleaf")){ 
				  // get the 'rleaf' property, if not found returns 0 will never happen
				rl = xpp.getAttributeIntValue(0, 0);
				  }
			
		    if(rl == rleafCounter){
		    	
			///look for each of the values in the leaf and save it

			if(xpp.getName().equals("X")) 
				rleafXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				rleafYPos=xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("Frame")) 
				rleafFrameNum=xpp.getAttributeIntValue(0, 0); 
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }		
	switch(rleaf){
		case 1: {
			rleafX1 = rleafXPos;
			rleafY1 = rleafYPos;
			// Right-leaf frames start at 69. For example, Frame 2 gives frame 71.
			rleafFrame1 = rleafFrameNum + 69; 
		}
		break;
		
		case 2: {
			rleafX2 = rleafXPos;
			rleafY2 = rleafYPos;
			rleafFrame2 = rleafFrameNum + 69;
		}
		break;
		
		case 3: {
			rleafX3 = rleafXPos;
			rleafY3 = rleafYPos;
			rleafFrame3 = rleafFrameNum + 69; 
		}
		break;
		
		case 4: {
			rleafX4 = rleafXPos;
			rleafY4 = rleafYPos;
			rleafFrame4 = rleafFrameNum + 69; 
		}
		break;

		}
	}
	
	/**
	 * Array form of DecodeRLeaf: matches rl and stores at index rleafs.
	 */
	public void DecodeRLeafInit(int rl,int rleafs){
		int rla=0;
		
		int rleafXPos=0;
		int rleafYPos=0;
		int rleafFrameNum=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.leaves); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 

			if(xpp.getName().equals("rleaf")){ 
				  // get the 'rleaf' property, if not found returns 0 will never happen
				rla = xpp.getAttributeIntValue(0, 0);
				  }
			
		    if(rla ==rl ){
		    	
			///look for each of the values in the leaf and save it

			if(xpp.getName().equals("X")) 
				rleafXPos=xpp.getAttributeIntValue(0, 0); 
		
			if(xpp.getName().equals("Y")) 
				rleafYPos=xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("Frame")) 
				rleafFrameNum=xpp.getAttributeIntValue(0, 0); 
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }		
	
	rLeafX[rleafs] = rleafXPos;
	rLeafY[rleafs] = rleafYPos;
	rLeafFrame[rleafs] = rleafFrameNum + 69; 
		
	}
	
	/**
	 * Fills the nest, branch, question and scroll values for one question from limits.xml. Fields
	 * not present for that question keep their earlier values.
	 */
	public void DecodeValues(int currentQuestion)
	{
		int ques=0;

	XmlResourceParser xpp = mContext.getResources().getXml(R.xml.limits); 
	
	try {
		
		while (xpp.getEventType()!= XmlPullParser.END_DOCUMENT){ 
			
		if(xpp.getEventType() == XmlPullParser.START_TAG){ 
			// Returns once a later question tag has moved ques past currentQuestion, ending the
			// read after the wanted block.
			if(ques > currentQuestion)
				return;
			// Skips events until a question tag carrying currentQuestion is reached. With
			// currentQuestion 0 this breaks at once, and tags before the first question tag are
			// read.
			while(xpp.getEventType()!= XmlPullParser.END_DOCUMENT){
			if(ques==currentQuestion)
				break; 
			if(xpp.getName().equals("question")){ 
				  ques = xpp.getAttributeIntValue(0, 0);
	              }
			xpp.next(); 
			}
			if(xpp.getName().equals("question")){ 
				  ques = xpp.getAttributeIntValue(0, 0);
	              }
		    if(ques == currentQuestion ){
		    	
			///look for each of the values in the question and save it

			if(xpp.getName().equals("nestX1")) 
				nestX1 =xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("nestX2")) 
				nestX2 =xpp.getAttributeIntValue(0, 0); 

			if(xpp.getName().equals("nestX3")) 
				nestX3 =xpp.getAttributeIntValue(0, 0); 

			if(xpp.getName().equals("nestX4")) 
				nestX4 =xpp.getAttributeIntValue(0, 0); 
			

			if(xpp.getName().equals("nestY1")) 
				nestY1 =xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("nestY2")) 
				nestY2 =xpp.getAttributeIntValue(0, 0); 

			if(xpp.getName().equals("nestY3")) 
				nestY3 =xpp.getAttributeIntValue(0, 0); 

			if(xpp.getName().equals("nestY4")) 
				nestY4 =xpp.getAttributeIntValue(0, 0); 
			
			
			if(xpp.getName().equals("birdBranchXLow")) 
				birdLogXLow =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("birdBranchXHigh")) 
				birdLogXHigh =xpp.getAttributeIntValue(0, 0); 	
			
			if(xpp.getName().equals("birdBranchYLow")) 
				birdLogYLow =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("birdBranchYHigh")) 
				birdLogYHigh =xpp.getAttributeIntValue(0, 0); 
			
			if(xpp.getName().equals("questionX")) 
				questionX =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("questionY")) 
				questionY =xpp.getAttributeIntValue(0, 0);
			
			
			// fDx, fDy and birdDy are floats but read as ints here, so only whole numbers come
			// through.
			if(xpp.getName().equals("fDXNum")) 
				fDx =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("fDYNum")) 
				fDy =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("birdDy")) 
				birdDy =xpp.getAttributeIntValue(0, 0);
			
			if(xpp.getName().equals("moveScreen")) 
				moveScreenY =xpp.getAttributeIntValue(0,0);
			
			if(xpp.getName().equals("moveScreenX")) 
				moveScreenX =xpp.getAttributeIntValue(0, 0);
			
		
		    }	 
			}
					
			xpp.next(); 
			} 
		
	}catch (Exception ex) { ex.printStackTrace(); }
	}

@Override
protected void onRestoreInstanceState(Parcelable state) {
	super.onRestoreInstanceState(state);
	Log.i("Load View Restore", "Restore");
}

@Override
protected Parcelable onSaveInstanceState() {
	Log.i("SAVe View Restore", "Restore");
	return super.onSaveInstanceState();
}


}
