/*
 * Shows a paged grid of products in the page's body area, each cell with a name, a current price,
 * a thumbnail, and an original price and discount label unless its product type is "1". Parsed
 * pages arrive through handle, which appends their items to the adapter and starts a loader
 * thread. That thread fills vecBitmap in item order, either from files cached on disk or by
 * requesting a download and waiting on objLock until DownImageBackInterface has stored the resized
 * image. Scrolling to the bottom requests the next page, and NetResultInterface routes each result
 * either to this grid or to the detail page opened by a tap. backMethod tears the view down and
 * wakes any waiting loader so it ends.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.gridthree_product.GridThreeItem;
import com.calvarix.parser.style_parser_1_1.gridthree_product.GridThreeList;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import java.io.File;
import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.FileManager;

public class Body_GridThree_Product extends AbsBodyView  implements DownLoadImageBackInterface, AdapterView.OnItemClickListener, NetResultInterface, AbsListView.OnScrollListener{

    
    /**
     * Inflated lazily in show and set to null in backMethod, so the loader and callbacks check it
     * before use.
     */
    private GridView gridView = null;
    /**
     * Tag sent with every download request; DownImageBackInterface stores only images whose type
     * equals it.
     */
    private final String GridIcon = "GridIcon";
    private String dirName = "2017";
    /**
     * Created with the first page in downImg; backMethod sets it to null, after which
     * DownImageBackInterface stores nothing.
     */
    private FileManager file = null;
    /**
     * Detail page opened by the last tap; results that arrive while no next-page request is
     * pending are handed to it.
     */
    private AbsPage page_other = null;
    /**
     * Thumbnails indexed by grid position: entries are appended in item order, with null where
     * there is no image, so index i here matches adapter position i.
     */
    private Vector<Bitmap> vecBitmap = null;
    private GridAdapter gridAdapter = null;
    /**
     * Guards the handshake between loader and download callback; backMethod sets it to null, which
     * tells loaders to stop.
     */
    private Object objLock = new Object();
    /**
     * Most recent loader thread, joined by the next one so each page's images are appended after
     * the page before.
     */
    private Thread loader = null;
    /**
     * False while a next-page request is outstanding; this blocks further requests and tells
     * NetResultInterface that the result belongs to this grid.
     */
    private boolean isLoadNext = true;
    private String pageFlag = null;
    private boolean isRefreshFoot;
    private String pid = null;
    private String styleId = null;
    /**
     * Number of the last page requested; the first next-page request asks for page 2.
     */
    private int pagNum = 1;
    
    /**
     * Used when a tapped item's style cannot be built: clears the body and puts a plain text
     * header with the title in the head area.
     */
    private void noOtherPageStyle(String title) {
        //清空显示区域
        super.removeAllView_Map();                  
        View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
        ((TextView) view.findViewById(R.id.textview)).setText(title);
        ((RelativeLayout) headParentView).removeAllViews();
        ((RelativeLayout) headParentView).addView(view);
    }
    
    /**
     * Builds the detail page for a tapped item from its style id. The request names this object as
     * callback, so its result comes back through NetResultInterface, which passes it to
     * page_other.
     */
    private void createOtherPage(String style_id, String id, String title) {
        if(Factory_Page.isSolid(style_id)) {
            page_other = Factory_Page.createPage_Solid(style_id);
        } else {
            //暂时显示黑板标题头.
            AbsHeadView headView = new Head_Text(title);
            page_other = Factory_Page.createPage_UnSolid(headView, style_id);            
        }        
        if(page_other != null && page_other.getAbsBodyView() != null) {  
            page_other.setActivity(activity);
            page_other.setParentView(headParentView, bodyParentView);
            page_other.setTagButtonGroup(tagGroup);
            page_other.show();
            MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);            
            //无论在线还是离线状态下, 都直接发送网络请求.
            SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, id, style_id, activity, "", p);
        } else {
            //格式无法解析.
            noOtherPageStyle(title);
            CommonDialog.UnknowStyleDialog(activity, tagGroup);
        }
        //无论是否显示, 都加入到Page列表中.
        tagGroup.addPage(page_other);
    }
    
    /**
     * An empty list shows the unknown-style dialog but still records the paging fields. The first
     * non-empty page creates the adapter, later pages append to it.
     */
    private void handleGridThreeList(GridThreeList threeList) {
        if(!threeList.getGridThreeItem().isEmpty()){  
            //保存&载入三图片到本地.
            downImg(threeList);
            
            if(gridAdapter == null) {
                gridAdapter = new GridAdapter();
            }
            if(gridAdapter != null) {
                gridAdapter.addGridThreeItem(threeList);
            }
            
            // The adapter is set only once, so later pages do not reset the grid's scroll
            // position.
            if(gridView != null && gridView.getAdapter() == null) {
                gridView.setAdapter(gridAdapter);
            }
            if(gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
            
            if(gridView != null) {
                gridView.setOnItemClickListener(this);
                gridView.setOnScrollListener(this);
            }
        } else {
            CommonDialog.UnknowStyleDialog(activity, tagGroup);
        }
        
        // Overwritten by every page, so the next-page request always uses the latest flag, pid and
        // style id.
        this.pageFlag = threeList.getPageFlag();
        this.pid = threeList.getPid();
        this.styleId = threeList.getStyleId();
    }
    
    @Override
    public void handle(BaseEntity info) {
        if(info != null) {
            if(info instanceof GridThreeList) {
                handleGridThreeList((GridThreeList) info);                
            }
        } else {
            //解析网络或离线返回数据失败. 
            CommonDialog.UnknowStyleDialog(activity, tagGroup);
        }
    }
    
    /**
     * Creates the cache directory and bitmap vector on first use, then starts a thread that walks
     * this page's items in order.
     */
    private void downImg(final GridThreeList threeList) {
        if(file == null) {
            file = new FileManager(".BizTwitter_package247" + File.separator + dirName);
            file.createDir(".BizTwitter_package247" + File.separator + dirName);
        }if(vecBitmap == null) {
            vecBitmap = new Vector<Bitmap>();
        }
        if(objLock != null) {
            // The loader keeps its own references, as backMethod drops the fields; a next page's
            // loader starts when the one before it has ended.
            final Object lock = objLock;
            final FileManager f = file;
            final Vector<Bitmap> bitmaps = vecBitmap;
            final Thread previous = loader;
            Thread t = new Thread(new Runnable() {
                
                @Override
                public void run() {            
                    try {
                        // Joining keeps page 2's bitmaps behind page 1's. If interrupted, loading
                        // goes on without waiting.
                        if(previous != null) previous.join();
                    } catch (InterruptedException e) {
                    }
                    for(int i = 0;threeList != null && i < threeList.getGridThreeItem().size(); i++) {
                        String url = threeList.getGridThreeItem().get(i).getImg();
                        if(!Tool.isNull(url)) {
                            String fileName = f.getFileName(url);
                            // The lock is held from sending the download until wait releases it.
                            // The callback's synchronized notify cannot run before the wait, so a
                            // fast download cannot be missed.
                            synchronized (lock) {
                                // backMethod has dropped the lock: the page was left.
                                if(objLock == null) break;
                                try {
                                    if(f.isFileExist(fileName)) {
                                        bitmaps.add(f.loadFile(fileName, false));  
                                    } else {
                                        SendXml.sendDownLoadImg(GridIcon, url, Body_GridThree_Product.this, activity, i);
                                        lock.wait();
                                    }
                                } catch (Exception e) {
                                    // A file that cannot be read still takes its place.
                                    bitmaps.add(null);
                                }
                            }
                        } else bitmaps.add(null);
                    }
                    // gridView is read once because backMethod may set it to null. The refresh is
                    // posted so notifyDataSetChanged runs on the grid's UI thread.
                    final GridView g = gridView;
                    if(g != null) {
                        g.post(new Runnable() {                    
                            @Override
                            public void run() {
                                if(gridAdapter != null) {
                                    gridAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            loader = t;
            t.start();
        }
    }

    /**
     * Recycles every loaded thumbnail and clears the adapter's items. objLock is set to null
     * inside its own synchronized block, so a woken loader sees null on its next check and stops.
     */
    @Override
    public void backMethod() {
        ((RelativeLayout) bodyParentView).removeView(gridView);
        gridView = null;
        if(gridAdapter != null) {
            gridAdapter.vec.clear();
        }
        gridAdapter = null;
        page_other = null;
        file = null;
        if(vecBitmap != null) {
            for(int i = 0; i < vecBitmap.size(); i++) {
                if(vecBitmap.get(i) != null) {
                    vecBitmap.get(i).recycle();
                }
            }
            vecBitmap.clear();
        }
        vecBitmap = null;
        if(objLock != null) {
            synchronized (objLock) {
                // A loader waiting for a download is woken, finds no lock and ends.
                objLock.notifyAll();
                objLock = null;
            }
        }
    }

    @Override
    public void show() {
        // A grid that was already inflated is reused; the body is cleared before the grid is
        // added.
        if(gridView == null) {
            gridView = (GridView) activity.getLayoutInflater().inflate(R.layout.body_gridthree, null);
        }        
        tagGroup.setVisibility(View.VISIBLE);
        super.removeAllView_Map();
        ((RelativeLayout) bodyParentView).addView(gridView);
    }

    @Override
    public View getView() {
        return gridView;
    }

    @Override
    public void DownImageBackInterface(int i, Bitmap bitmap, String type, String path) {
        if(type.equals(GridIcon) && file != null && gridAdapter != null){
            ///保存图片到当前路径并刷新列表.
            Bitmap resizeBitmap=null;
            if(bitmap != null) {
                resizeBitmap = Tool.ResizeImage(bitmap, 130,130);
                file.SaveFile(file.getFileName(path), resizeBitmap);
            }
            if(vecBitmap != null) {
                vecBitmap.add(resizeBitmap);
            }
            gridAdapter.notifyDataSetChanged();
        }
        //写图片线程加锁，唤醒机制.
        if(objLock != null) {
            synchronized (objLock) {
                // This wakes the waiting loader thread so it can go on to the next image, after
                // this one is in vecBitmap. It runs for every callback, whatever its type.
                objLock.notify();
            }            
        }
    }
    
    /**
     * Marks when the last item is visible, e.g. first 6 plus 6 visible equals 12 total sets
     * isRefreshFoot; first 3 plus 6 visible against 12 total clears it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if(firstVisibleItem + visibleItemCount == totalItemCount) {
            isRefreshFoot = true;
        } else {
            isRefreshFoot = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {       //当停止滚动
            if(isRefreshFoot) {                     //当滚动到最底部
                if(!Tool.isNull(styleId)) {         //styleId有效
                    if(Tool.isExistNextPage(pageFlag)) {        //是否存在下一页?
                        if(isLoadNext) {
                            // With pagNum at 1 this requests "2"; if that request fails,
                            // NetResultInterface steps it back to 1, so the retry asks for "2"
                            // again.
                            pagNum++;
                            MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
                            SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, pid, styleId, activity, "" + pagNum, p);
                            isLoadNext = false;
                        } 
                    }
                }                
            }
        }
    }

    /**
     * Holds the items of every page loaded so far, in order; positions here also index vecBitmap.
     */
    private class GridAdapter extends BaseAdapter {

        private Vector<GridThreeItem> vec = new Vector<GridThreeItem>();
        
        public void addGridThreeItem(GridThreeList l) {
            for(int i = 0; i < l.getGridThreeItem().size(); i++) {
                vec.add(l.getGridThreeItem().get(i));
            }              
        }
        
        @Override
        public int getCount() {
            return vec.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, so every field below is set on each call to replace the recycled
            // cell's old content.
            if(convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.body_gridthree_item_product, null);
            }
            
            //名称
            TextView name = (TextView) convertView.findViewById(R.id.name);
            //原价
            TextView originalPrice = (TextView) convertView.findViewById(R.id.originalPrice);
            //产品类型， 1代表产品不打折
            if(vec.get(position).getProduct_type().equals("1")) {
                // INVISIBLE rather than GONE keeps the layout of each cell the same whether or not
                // the product is discounted.
                originalPrice.setVisibility(View.INVISIBLE);
            } else {
                originalPrice.setVisibility(View.VISIBLE);
            }
            //现价
            TextView price = (TextView) convertView.findViewById(R.id.price);
            //缩略图           
            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            
            //名称
            name.setText(vec.get(position).getName());            
            //原价
            String oPrice = vec.get(position).getOriginalPrice();
            originalPrice.setText(activity.getString(R.string.original_price) + activity.getString(R.string.shit) + oPrice);
            //现价
            String prise = vec.get(position).getPrice();
            price.setText(activity.getString(R.string.shit) + prise);
            
            //缩略图
            if(vecBitmap != null && position < vecBitmap.size() && vecBitmap.get(position) != null) {
                img.setImageBitmap(vecBitmap.get(position));
            } else {
                img.setImageResource(R.drawable.pic_wait2);
            }
            
            //计算产品打折活动            
            TextView tv = (TextView) convertView.findViewById(R.id.text_view_onSale);
            //产品类型， 1代表产品不打折
            if(vec.get(position).getProduct_type().equals("1")) {
                tv.setVisibility(View.INVISIBLE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }            
            // Computed from the original and current price text even when the label is hidden.
            tv.setText(Tool.calculate_OnSale(oPrice, prise) + activity.getString(R.string.zhe));
            return convertView;
        }
        
    }

    /**
     * index is the adapter position, so it picks the tapped item from the adapter's list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        //显示第二界面
        GridThreeItem item = gridAdapter.vec.get(index);
        createOtherPage(item.getItem_style_id(), item.getId(), item.getName()); 
    }
    
    /**
     * A non-error result with a next-page request pending is appended to the grid; otherwise it
     * goes to the detail page, if one exists. An ErrorCode or null result while a next page is
     * pending leaves isLoadNext false, so the step below undoes the page number.
     */
    @Override
    public void NetResultInterface(NetTask task) {
        Object obj = task.getResult();
        if(obj != null) {
            if(!(obj instanceof ErrorCode)) {
                if(!isLoadNext) {
                    handle((BaseEntity) obj);
                    isLoadNext = true;
                } else {
                    if(page_other != null) {
                        page_other.setBaseEntity((BaseEntity) obj);
                    }
                }             
            }            
        }
        if(!isLoadNext) {
            // The next page failed: the next scroll to the bottom asks for it again.
            pagNum--;
            isLoadNext = true;
        }
        // Closes the dialog in every case, errors included, so each request's progress dialog is
        // closed.
        MyProgressDialog.closeProgressDialog();
    }

}
