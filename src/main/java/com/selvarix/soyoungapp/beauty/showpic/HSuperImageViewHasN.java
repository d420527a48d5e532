/*
 * A movable sticker view that draws a bitmap the user can drag, rotate and scale with one finger,
 * with a gradient outline and two corner icons shown while it has focus. setImageBitmap is the
 * central step: it stores the centre, angle and scale, calls drawRectR to get the rotated corners,
 * the bounding size and the offset, builds the draw matrix, and then calls setViewWH to lay the
 * view out around the centre with half an icon of padding on each side. onTouchEvent hit-tests the
 * corners in view coordinates and chooses among the close callback, zoom/rotate, the number popup
 * and drag. It feeds each new centre, angle or scale back through setImageBitmap or setCPoint.
 * drawDate repaints a fresh copy of the source bitmap with centred text picked from the popup
 * list.
 */
package com.selvarix.soyoungapp.beauty.showpic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.BitmapUtil;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

import java.util.ArrayList;
import java.util.List;

public class HSuperImageViewHasN extends View {
    /**
     * One stroke paint serves the outline, the icons and the bitmap; onDraw replaces its shader on
     * every frame.
     */
    private final Paint paint;
    private final Context mcontext;
    Canvas              textCanvas;
    PopupWindow         popup;
    ListView            listView;

    /**
     * Mutable working bitmap that is actually drawn; drawDate replaces it, and its unscaled size
     * drives all the geometry.
     */
    private Bitmap mBitmap;
    View           parent;

    //图片信息
    public  Point   cpoint;       //图片中心点
    float           imageH;
    float           imageW;
    public  float   jd;           //图片角度
    public  float   sfxs;         //图片缩放系数
    private Bitmap  delmB;
    private Bitmap  ctrlmB;
    /**
     * After drawRectR these hold the rectangle's corners in view coordinates: top-left, top-right,
     * bottom-right and bottom-left before rotation, then rotated and shifted into the padded view.
     */
    Point           np1;
    Point           np2;
    Point           np3;
    Point           np4;
    static final int NONE        = 0;
    static final int DRAG        = 1;
    static final int ZOOM        = 2;
    static final int ROTATE      = 3;
    static final int ZOOM_OR_ROTATE      = 4;
    /**
     * Set on ACTION_DOWN and reset to NONE on up or on any extra pointer; ACTION_MOVE acts only in
     * DRAG and ZOOM_OR_ROTATE.
     */
    int              mode        = NONE;
    Matrix           matrix      = new Matrix();
    Matrix           savedMatrix = new Matrix();

    /**
     * Last touch point in parent coordinates, meaning the event position plus viewL/viewT. It is
     * overwritten after each move, so every step is measured from the previous event.
     */
    PointF pA              = new PointF();
    PointF pB              = new PointF();
    PointF mid             = new PointF();
    // 还原用的中间参数：
    static final float MAX_SCALE = 2f;
    PointF lastClickPos               = new PointF();
    long   lastClickTime              = 0;
    double rotation                   = 0.0;              //每次touch 旋转的角度
    float  dist                       = 1f;

    //focus res
    public  int    wW      = 0;
    /**
     * wW and wH are half the delete icon's width and height; wW is also the hit radius around each
     * corner, and both are the padding added around the image.
     */
    public  int    wH      = 0;
    /**
     * The image's bounds in parent coordinates without the icon padding, rewritten by setViewWH.
     */
    RectF          rectF   = new RectF();
    boolean        hasFocus = true;

    //focus icon centre point
    Point iconP1;
    /**
     * These alias np1, np3 and np2: delete, control and menu targets respectively.
     */
    Point iconP2;
    Point iconP3;

    //旋转后的图片尺寸 含缩放
    int         rotatedImageW;                      //  为旋转后的 w
    /**
     * Axis-aligned bounding box of the scaled, rotated image.
     */
    int         rotatedImageH;
    /**
     * dx and dy are the offset that moves the rotated rectangle's centre to the middle of its
     * bounding box, so the box starts at the origin.
     */
    int         dx;                                 //  dertaW
    int         dy;
    private int displayH = 0;
    private int displayW = 0;

    //控件尺寸

    int         viewW;
    int         viewH;
    /**
     * viewL and viewT are the view's left and top inside the parent; touch points add them so
     * movement stays correct while the view itself moves under the finger.
     */
    int         viewL;                                 //  由于控件增大
    int         viewT;

    Bitmap srcBitmap;
    /**
     * The source is streamed at quality 99, decoded and copied as mutable ARGB_8888, so text can
     * later be drawn on mBitmap while srcBitmap is kept for drawDate to start over from.
     */
    public HSuperImageViewHasN(Context context, Bitmap srcBitmap, View p) {
        super(context);
        this.srcBitmap = srcBitmap;
        this.mBitmap = BitmapFactory.decodeStream(BitmapUtil.bitmapToInputStream(srcBitmap, 99)).copy(Bitmap.Config.ARGB_8888, true);
        parent = p;
        this.mcontext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        init();
    }

    /**
     * A nonzero w or h replaces the screen size; init halves them, so the sticker starts at the
     * centre of that area.
     */
    public HSuperImageViewHasN(Context context, Bitmap srcBitmap, View p, int w, int h) {
        super(context);
        this.srcBitmap = srcBitmap;
        this.mBitmap = BitmapFactory.decodeStream(BitmapUtil.bitmapToInputStream(srcBitmap, 99)).copy(Bitmap.Config.ARGB_8888, true);
        parent = p;
        this.mcontext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        displayW = w;
        displayH = h;
        init();
    }



    /**
     * The XML constructors leave mBitmap null, so init skips setImageBitmap and onDraw draws
     * nothing until setImageBitmap is called.
     */
    public HSuperImageViewHasN(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        init();
    }

    public HSuperImageViewHasN(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mcontext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        init();
    }


    //将角度转化为弧度的算法
    public static double degreeToRadian(double degree) {
        return degree * Math.PI / 180d;
    }

    //将弧度转化为角度的算法
    public static double radianToDegree(double radian) {
        return radian * 180d / Math.PI;
    }

    public static int dip2px(Context context, float dipValue){
        float scale= context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 10dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int)(dipValue*scale+0.5f);
    }

    /**
     * 在平面上将制定点按照某个点旋转一定的角度,求出旋转后点的坐标
     *
     * @param p1
     *            旋转中心点
     * @param p2
     *            需要旋转的点
     * @param rotateDegree
     *           旋转角度
     */
    public static Point roationPoint(Point p1, Point p2, float rotateDegree) {
        // 将两坐标系坐标原点重合，即将原来的坐标按照p1在原来坐标系的位置平移得到一个新的坐标系
        p2.x = p2.x - p1.x;
        // p2 is shifted to be relative to p1 and is not restored, so callers should pass a point
        // they no longer need.
        p2.y = p2.y - p1.y;
        Point p = new Point();
        // 计算半径
        double r = Math.sqrt(p2.x * p2.x + p2.y * p2.y);
        //两点重合
        if (p2.x==0&&p2.y==0){
            // Coincident points return p1 itself, the same object the caller passed in.
            return p1;
        }
        //处理横纵坐标均大于0的象限
        double radian = 0;
        // The branches build an angle in [0, 2π) from the asin of one component; for example (−3,
        // 4) with r = 5 gives asin(3/5) ≈ 36.87°, plus 90°, which is 126.87°.
        if (p2.x >= 0&&p2.y>=0) {
            // 计算弧度
            radian = Math.asin(p2.y / r);
        }else if (p2.x < 0&&p2.y>=0){
            radian = Math.asin(Math.abs(p2.x) / r);
            radian = Math.PI / 2 + radian;
        }else if (p2.x < 0&&p2.y<0){//处理横纵坐标均小于0的象限
            radian=Math.asin(Math.abs(p2.y) / r);
            radian=Math.PI+radian;
        }else if (p2.x>=0&&p2.y<0){//处理横坐标大于0，纵坐标小于0的象限
            radian=Math.asin(p2.x/r);
            radian=3*Math.PI/2+radian;
        }


        // The offset is added in degrees; because screen y points down, a positive rotateDegree
        // turns the point clockwise on screen. Results are rounded to whole pixels.
        double rotateRadian = radianToDegree(radian)+rotateDegree;
        rotateRadian=degreeToRadian(rotateRadian);
        p.x=(int)Math.round(Math.cos(rotateRadian) * r);
        p.y=(int)Math.round(r * Math.sin(rotateRadian));
        // 退回坐标系，即将之前平移的坐标系退回
        p.x = p.x + p1.x;
        p.y = p.y + p1.y;
        return p;
    }

    //显示菜单粘贴 的popwindow



    private void showMenuPop(){
        // Without a parent there is no popup, and isactiondownicon never reports the menu corner
        // either.
        if( parent == null) return;
        if (popup==null) {
            View         view=LayoutInflater.from(mcontext).inflate(R.layout.paster_pop_layout, null);
            popup = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            listView =(ListView)view.findViewById(R.id.listView);
            List<String> list = new ArrayList<>();
            // The list holds the strings "0" to "999", so an item's position equals its text.
            for (int i=0;i<=999;i++){
                list.add(""+i);
            }
            PopAdapter popAdapter= new PopAdapter(list);
            listView.setAdapter(popAdapter);
            listView.setOnItemClickListener(new BaseOnItemClickListener() {
                @Override
                public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                    drawDate(""+position);
                    popup.dismiss();
                }
            });
        }
        // The popup is built once and reused, then shown at the bottom of the parent's window.
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    //计算两点之间的距离，就是勾股定理么
    private float spacing(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 -y2;
        return (float) Math.sqrt(x * x + y * y);
    }
    public  void drawDate(String content){
        // Each call starts again from srcBitmap, so new text replaces the old rather than
        // stacking; only the bitmap constructors set srcBitmap.
        mBitmap = BitmapFactory.decodeStream(BitmapUtil.bitmapToInputStream(srcBitmap, 99)).copy(Bitmap.Config.ARGB_8888, true);
        textCanvas = new Canvas(mBitmap);
        Paint paintText = new Paint();
        paintText.setARGB(255, 103, 103, 103);
        paintText.setAntiAlias(true);
        paintText.setFakeBoldText(true);
        paintText.setTextSize(50);
        paintText.setTextAlign(Paint.Align.CENTER);
        // Integer division happens before conversion; the text is centred horizontally with its
        // baseline 20 px below the middle.
        float startX = mBitmap.getWidth() / 2;
        float endY = mBitmap.getHeight() / 2+20;

        textCanvas.drawText(content, startX, endY, paintText);
        textCanvas.save();
        postInvalidate();
    }


    /**
     * Rotates the rectangle (x0,y0)-(x1,y1) about its centre, then measures its bounding box and
     * shifts it so the box starts at (wW, wH). Example: a 100×50 rectangle at 90° has cp (50,25)
     * and a 50×100 box, with dx = −25 and dy = 25. Corner p1 goes to (75, −25) and then to (50+wW,
     * wH), the box's top-right.
     */
    public void drawRectR(int x0, int y0, int x1, int y1, float rotateDegree) {
        Point p1;
        Point p2;
        Point p3;
        Point p4;
        Point cp;
        p1=new Point(x0,y0);
        p2=new Point(x1,y0);
        p3=new Point(x1,y1);
        p4=new Point(x0,y1);
        cp=new Point((x0+x1)/2,(y0+y1)/2);
        //计算旋转后的点
        np1=roationPoint(cp, p1, rotateDegree) ;
        np2=roationPoint(cp, p2, rotateDegree) ;
        np3=roationPoint(cp, p3, rotateDegree) ;
        np4=roationPoint(cp, p4, rotateDegree) ;

        //获取实际旋转后的图片宽高
        int max_x = np1.x;
        int min_x = np1.x;
        int max_y = np1.y;
        int min_y = np1.y;
        if (np2.x> max_x) max_x=np2.x;
        if (np3.x> max_x) max_x=np3.x;
        if (np4.x> max_x) max_x=np4.x;
        if (np2.x< min_x) min_x=np2.x;
        if (np3.x< min_x) min_x=np3.x;
        if (np4.x< min_x) min_x=np4.x;
        if (np2.y> max_y) max_y=np2.y;
        if (np3.y> max_y) max_y=np3.y;
        if (np4.y> max_y) max_y=np4.y;
        if (np2.y< min_y) min_y=np2.y;
        if (np3.y< min_y) min_y=np3.y;
        if (np4.y< min_y) min_y=np4.y;
        rotatedImageW= max_x-min_x;
        rotatedImageH= max_y-min_y;

        //对角线交点即旋转后图形的中心
        Point crossPoint=intersects(np4,np2,np1,np3);
        dx=rotatedImageW/2-crossPoint.x;
        dy=rotatedImageH/2-crossPoint.y;

        // The shift places the bounding box at (wW, wH) inside the padded view, leaving room for
        // the corner icons.
        np1.x = np1.x + dx + wW;
        np2.x = np2.x + dx + wW;
        np3.x = np3.x + dx + wW;
        np4.x = np4.x + dx + wW;
        np1.y = np1.y + dy + wH;
        np2.y = np2.y + dy + wH;
        np3.y = np3.y + dy + wH;
        np4.y = np4.y + dy + wH;

        rotatedImageW = max_x-min_x;
        rotatedImageH = max_y-min_y;

        //图标
        iconP1= np1;
        iconP2= np3;
        iconP3= np2;
    }

    public RectF getRectF() {
        return rectF;
    }

    public Matrix getSavedMatrix() {
        return savedMatrix;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    //初始化装载位图
    public void init() {
        delmB = BitmapFactory.decodeResource(getResources(),  R.drawable.paster_del);
        ctrlmB = BitmapFactory.decodeResource(getResources(), R.drawable.paster_control);

        wW = delmB.getWidth() / 2;
        wH = delmB.getHeight() / 2;

        // Without an explicit size, mcontext must be an Activity for the cast. Halving turns the
        // size into the centre point.
        displayW = (displayW==0? SystemUtils.getScreenWidth((Activity) mcontext):displayW) / 2;
        displayH = (displayH==0? SystemUtils.getScreenHeight((Activity) mcontext):displayH) / 2;

        // The sticker starts unrotated at scale 1.
        if (mBitmap != null) setImageBitmap(mBitmap, new Point(displayW , displayH), 0, 1);
    }

    class PopAdapter extends BaseAdapter{
        List<String> list;

        PopAdapter(List<String> list){
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder stored as the view's tag.
            ViewHolder viewHolder =null;
            View        pastview;
            if (convertView==null) {
                viewHolder= new ViewHolder();
                pastview=LayoutInflater.from(mcontext).inflate(R.layout.paster_pop_item, null);
                viewHolder.tv=(SyTextView)pastview.findViewById(R.id.tv);
                pastview.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder)convertView.getTag();
                pastview=convertView;
            }
            viewHolder.tv.setText(""+list.get(position));
            return pastview;
        }
    }

    static class ViewHolder{
        SyTextView tv;
    }

    //求两条直线的交点 用于求图形中心点
    public Point intersects(Point a, Point b, Point c, Point d) {
        // crossCa/crossCd is the fraction along cd where line ab crosses it. Parallel lines make
        // crossCd zero, and the double division then yields infinity or NaN, which the int casts
        // turn into extreme values or 0.
        Point inP = new Point(0,0);
        //直线ab 与 向量ca、向量cd 的叉积
        double crossCa = (b.y - a.y) * (a.x - c.x) - (b.x - a.x) * (a.y - c.y);
        double crossCd = (b.y - a.y) * (d.x - c.x) - (b.x - a.x) * (d.y - c.y);
        //交点在直线cd上的位置
        inP.x=(int)(c.x + (d.x - c.x) * crossCa / crossCd);
        inP.y=(int)(c.y + (d.y - c.y) * crossCa / crossCd);
        return inP;
    }


    /**
     * 触摸区域判定
     */
    public int isactiondownicon(int x, int y) {
        //touch 当前的点
        Point pf1 = new Point(x, y);
        // Squared distances are compared with wW², so each target is a circle of radius wW around
        // a corner, in view-local coordinates like np. Delete is checked first and wins where
        // circles overlap.
        int d1  = (pf1.x-iconP1.x)*(pf1.x-iconP1.x)+(pf1.y-iconP1.y)*(pf1.y-iconP1.y);
        int d2 = (pf1.x-iconP2.x)*(pf1.x-iconP2.x)+(pf1.y-iconP2.y)*(pf1.y-iconP2.y);
        int d3=0;
        // Without a parent, d3 stays 0 and 3 is never returned.
        if(parent!=null) d3  = (pf1.x-iconP3.x)*(pf1.x-iconP3.x)+(pf1.y-iconP3.y)*(pf1.y-iconP3.y);
        //半径的平方
        int r2 = wW*wW;
        //点到控制点的距离
        if (d1<r2) return 1;
        if (d2<r2) return 2;
        if (parent!=null) if (d3<r2) return 3;
        return 0;
    }

    /**
     * 绘制View 图像
     * 需要绘制 图片 边框
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        // The gradient spans the whole measured view and mirrors beyond it.
        Shader mShader=new LinearGradient(0,0,getMeasuredWidth(),getMeasuredHeight(),getResources().getColor(R.color.color_47f3a6),getResources().getColor(R.color.color_2dcbc5), Shader.TileMode.MIRROR);
        paint.setShader(mShader);
        paint.setStrokeWidth(4);
        //polygon
        if (hasFocus) {
            canvas.drawLine(np1.x, np1.y, np2.x, np2.y, paint);
            canvas.drawLine(np2.x, np2.y, np3.x, np3.y, paint);
            canvas.drawLine(np3.x, np3.y, np4.x, np4.y, paint);
            canvas.drawLine(np4.x, np4.y, np1.x, np1.y, paint);
            //图标
            canvas.drawBitmap(delmB, iconP1.x - wW, iconP1.y - wH, paint);
            canvas.drawBitmap(ctrlmB, iconP2.x - wW, iconP2.y - wH, paint);
        }
        //图像
        canvas.drawBitmap(mBitmap, matrix, paint);
        //重新设置 控件区域
        setViewWH(rotatedImageW, rotatedImageH, this.cpoint.x - rotatedImageW/2, this.cpoint.y - rotatedImageH/2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 触摸 方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_MASK strips the pointer index so pointer up and down events match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // hideLineCallBack must be set before the first touch, and callBack before the
                // delete icon is tapped.
                hideLineCallBack.hasFocus(true);
                hasFocus = true;
                // pA is stored in parent coordinates, while the hit test uses the raw view-local
                // position.
                pA.set(event.getX()+viewL, event.getY()+viewT);
                if (isactiondownicon((int) event.getX(), (int) event.getY())==1)
                    callBack.close(this);
                else
                if (isactiondownicon((int) event.getX(), (int) event.getY())==2)
                    mode = ZOOM_OR_ROTATE;
                else
                if (parent != null&&isactiondownicon((int) event.getX(), (int) event.getY())==3)
                {
                    showMenuPop();
                }
                else
                    mode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            // A second finger ends any gesture, so there is no two-finger pinch.
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                //when one finger is on the screen we use this section
                if (mode == ZOOM_OR_ROTATE) {
                    pB.set(event.getX()+viewL, event.getY()+viewT);

                    // Half the unscaled diagonal, so scale is the finger's distance from the
                    // centre divided by it. For a 300×400 bitmap the half diagonal is 250, and a
                    // finger 500 px away gives scale 2.
                    float distance = (float) Math.sqrt((this.mBitmap.getWidth()* mBitmap.getWidth()
                            + this.mBitmap.getHeight()* mBitmap.getHeight())/4.0f);
                    //将距离转化为缩放倍数
                    float scale = (float) Math.sqrt((pB.x- this.cpoint.x)*(pB.x- this.cpoint.x)
                            + (pB.y- this.cpoint.y)*(pB.y- this.cpoint.y)) / distance;


                    // These are the sides of the triangle formed by the centre, the previous point
                    // and the current point.
                    double pafcx = spacing(pA.x, pA.y, this.cpoint.x, this.cpoint.y);
                    double bfcx = spacing(pB.x, pB.y, pA.x, pA.y);
                    double pbfcx = spacing(pB.x, pB.y, this.cpoint.x, this.cpoint.y);
                    // The law of cosines gives the unsigned angle between centre→pA and centre→pB.
                    // Clamping to [-1, 1] stops float rounding from making acos return NaN.
                    double cosfcx = (pafcx * pafcx + pbfcx * pbfcx - bfcx * bfcx) / (2 * pafcx * pbfcx);
                    if (cosfcx > 1.0) cosfcx = 1.0;
                    if (cosfcx < -1.0) cosfcx = -1.0;
                    float newDegree = (float) (Math.acos(cosfcx) / Math.PI * 180);

                    float dax = pA.x - this.cpoint.x;
                    float dbx = pB.x - this.cpoint.x;
                    float day = pA.y - this.cpoint.y;
                    float dby = pB.y - this.cpoint.y;
                    double aK = dax == 0 ? 10000000 : day / dax;
                    double bK = dbx == 0 ? 10000000 : dby / dbx;
                    //判定旋转角度的符号 因为三角函数反正弦求出的角度在0-180范围内
                    if(dax == 0) {
                        if (dbx > 0 && day >= 0 && dby >= 0) newDegree = -newDegree;
                        if (dbx < 0 && day < 0 && dby < 0) newDegree = -newDegree;
                    }else
                        if (dbx == 0) {
                            if (dax < 0 && day >= 0 && dby >= 0) newDegree = -newDegree;
                            if (dax > 0 && day < 0 && dby < 0) newDegree = -newDegree;
                        }
                    else{//dax dbx不为0
                            if (aK < bK) {
                                if (dax < 0 && dbx > 0 && day >= 0 && dby >= 0) newDegree = -newDegree;
                                if (dbx < 0 && dax > 0 && day < 0 && dby < 0) newDegree = -newDegree;
                            }else {
                                if (!(dbx < 0 && dax > 0 && day >= 0 && dby >= 0)
                                        && !(dbx > 0 && dax < 0 && day < 0 && dby < 0)) newDegree = -newDegree;
                            }
                    }
                    // Advancing pA makes the rotation accumulate in small steps onto jd, while
                    // scale is absolute from the current finger distance.
                    pA.x = pB.x;
                    pA.y = pB.y;

                    //最小放大倍数
                    if (scale < 0.1f) scale = 0.1f;
                        else
                    if (scale >= 5.0f) {
                        scale = 5.0f; //最大放大倍数
                    }
                    // The angle grows without wrapping; setImageBitmap applies % 360 only for the
                    // matrix, and the trigonometry in drawRectR accepts any degree.
                    setImageBitmap(this.mBitmap, this.cpoint, this.jd + newDegree, scale);
                }
                // mode == DRAG
                if (mode == DRAG) {
                    pB.set(event.getX()+viewL, event.getY()+viewT);
                    this.cpoint.x = (int) (this.cpoint.x + (pB.x - pA.x));
                    this.cpoint.y = (int) (this.cpoint.y + (pB.y - pA.y));
                    pA.x = pB.x;
                    pA.y = pB.y;
                    // Dragging only moves the layout, because the matrix is relative to the view.
                    setCPoint(this.cpoint);
                }

                break;

        }
        return true;
    }

    /**
     * Keeps a reference to the caller's Point, not a copy.
     */
    public void setCPoint(Point cpoint) {
        this.cpoint = cpoint;
        setViewWH( rotatedImageW, rotatedImageH,  this.cpoint.x - rotatedImageW/2, this.cpoint.y - rotatedImageH/2);
    }

    CloseCallBack  callBack;
    HideLine       hideLineCallBack;

    public void setCloseCallBack(CloseCallBack callBack) {
        this.callBack = callBack;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public void setHideLineCallBack(HideLine hideLineCallBack) {
        this.hideLineCallBack = hideLineCallBack;
    }

    /**
     * drawRectR must run before the matrix is built, because it sets dx, dy and the rotated size
     * used by the translation and the layout.
     */
    public void setImageBitmap(Bitmap bitmap, Point xy, float rotateDegree, float scale) {
        this.mBitmap = bitmap;
        this.cpoint = xy;
        this.jd = rotateDegree;
        this.sfxs = scale;
        drawRectR(0, 0, (int)(this.mBitmap.getWidth()* scale), (int)(this.mBitmap.getHeight()* scale), rotateDegree);
        matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The matrix scales, then rotates about the scaled image's centre, then moves into the
        // padded bounding box.
        matrix.postRotate(rotateDegree % 360, this.mBitmap.getWidth()* scale/2, this.mBitmap.getHeight()* scale/2);
        //平移到 中心点的位置，减去W，H是控件重新 layout 留出放缩按钮的位置
        matrix.postTranslate(dx+wW, dy+wH);
        // savedMatrix and matrix are the same object from here on.
        savedMatrix = matrix;
        setViewWH( rotatedImageW, rotatedImageH,  this.cpoint.x - rotatedImageW/2, this.cpoint.y - rotatedImageH/2);
    }

    /**
     * The view is the image box plus wW/wH on each side so icons centred on corners fit. For
     * example rw=200, rh=100, centre (300,400) and wW=wH=20 give l=200 and t=350, and a 240×140
     * view at (180,330).
     */
    public void setViewWH(int rw,int rh,int l,int t){
        int vW = rw+wW*2;
        int vH = rh+wH*2;
        int vL = l-wW;
        int vT = t-wH;
        viewW = vW;
        viewH = vH;
        viewL = vL;
        viewT = vT;

        rectF.left = l;
        rectF.top = t;
        rectF.right = l+rw;
        rectF.bottom = rh+t;
        layout(viewL, viewT, viewL + viewW, viewT + viewH);
    }

    //关闭控件的 回调接口
    public interface CloseCallBack {
        /**
         * Called with this view when the delete corner is touched.
         */
        void close(HSuperImageViewHasN view);
    }

    public interface HideLine{
        /**
         * Receives true on every ACTION_DOWN.
         */
        void  hasFocus(boolean hasFocus);
    }
}
