/*
 * Shows a loading screen at start-up, then gets the app's menu and opens the main screen with it.
 * onCreate copies screen size and string resources into static GlobalAttribute fields, sets VM
 * heap options, makes sure a cache directory exists and shows the loading layout. After
 * LOADING_TIME it checks the network. When online, it sends a style request whose result comes
 * back in NetResultInterface. When offline, a dialog offers Wi-Fi settings or cancel, and cancel
 * either exits the app or falls back to a menu parsed from locally stored content. onRestart
 * repeats the check after the user returns.
 */
package com.calvarix.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.calvarix.R;
import com.calvarix.db.FirstTimeAppManager;
import com.calvarix.db.TagButtonGroupManager;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.menu.Menu_List;
import com.calvarix.parser.style_parser_1_1.menu.Menu_Parser;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.umeng.analytics.MobclickAgent;

import dalvik.system.VMRuntime;

import org.zalrorix.framework.base.activity.BaseActivity;
import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.zalrorix.framework.util.FileManager;

/**
 * Implements NetResultInterface so SendXml can deliver the menu request result back to this
 * activity.
 */
public class LoadingActivity extends BaseActivity implements NetResultInterface
{
    private View loadingView = null;
    /**
     * Milliseconds the loading page stays visible before the network check runs.
     */
    private final int LOADING_TIME = 1000;// LOADING面显示的时间
    /**
     * 8 * 1024 * 1024 = 8388608 bytes, passed to VMRuntime as the minimum heap size.
     */
    private final int CWJ_HEAP_SIZE = 8 * 1024 * 1024;// 初始化内存
    private final float TARGET_HEAP_UTILIZATION = 0.75f;// 堆最大的内存使用率
    /**
     * Its handleMessage is empty; it is only used to post the delayed start-up check onto the main
     * thread.
     */
    private Handler loadPage = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(context);//统计失败log
        // These static fields must be filled before sendNet runs, because sendNet reads
        // GlobalAttribute.url.
        GlobalAttribute.ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        GlobalAttribute.ScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        GlobalAttribute.companyId = getString(R.string.companyId);
        GlobalAttribute.url = getString(R.string.mainurl);
        GlobalAttribute.loginUrl = getString(R.string.loginurl);
        GlobalAttribute.weiboUrl = getString(R.string.weibourl);
        GlobalAttribute.appId = getString(R.string.appid);
        GlobalAttribute.infoId = getString(R.string.infoid);
        GlobalAttribute.shareWeiboUrl = getString(R.string.shareWeiboUrl);
        GlobalAttribute.packType = getString(R.string.packType);
        GlobalAttribute.updateAppUrl = getString(R.string.UpdateAppUrl);
        GlobalAttribute.dallanexUrl = getString(R.string.DallanexUrl);
        GlobalAttribute.voteStyleId = getString(R.string.voteStyleId);
        
        GlobalAttribute.AppKey_Sina = getString(R.string.AppKey_Sina);
        GlobalAttribute.AppKey_Tecent = getString(R.string.AppKey_Tecent);
        GlobalAttribute.AppKey_Renren = getString(R.string.AppKey_Renren);
        GlobalAttribute.AppSecret_Sina = getString(R.string.AppSecret_Sina);
        GlobalAttribute.AppSecret_Tecent = getString(R.string.AppSecret_Tecent);
        GlobalAttribute.AppSecret_Renren = getString(R.string.AppSecret_Renren);
        GlobalAttribute.AppUrl_Sina = getString(R.string.AppUrl_Sina);
        GlobalAttribute.AppUrl_Tecent = getString(R.string.AppUrl_Tecent);
        GlobalAttribute.AppUrl_Renren = getString(R.string.AppUrl_Renren);
        GlobalAttribute.AppId_Renren = getString(R.string.AppId_Renren);
       

        VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);// 设置初始分配内存为8M
        VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);// 设置最大内存使用率75%

        createCacheFile();// 生成cache文件
        initLoading();//显示loading页面

        // The delay lets the loading layout, set just above, stay on screen for LOADING_TIME
        // before the check.
        loadPage.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                initFirstTimeApp();//判断是否是第一次启动

            }
        }, LOADING_TIME);
    }

    /**
     * 生成cache文件
     */
    private void createCacheFile()
    {
        // The directory is created only when isExistDir reports it missing, so repeated launches
        // leave it as is.
        FileManager fileManager = new FileManager(".BizTwitter_package247");
        if (!fileManager.isExistDir(".BizTwitter_package247"))
        {
            fileManager.createDir(".BizTwitter_package247");
        }
    }

    private void sendNet()
    {
        MyProgressDialog myProgressDialog = MyProgressDialog.showProgressDialog(context, R.string.loading);
        // This activity is passed as both context and result listener, so the reply arrives in
        // NetResultInterface, which also closes this progress dialog.
        SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, "0", "0", this, "0", myProgressDialog);
    }

    /**
     * 请求数据
     */
    private void initFirstTimeApp()
    {
        FirstTimeAppManager manager = new FirstTimeAppManager(context);
        if (Tool.isNetWorkAvailable(context))
        {
            sendNet();
        }
        else
        {
            // When offline on a first launch, cancel exits the app; on later launches, cancel
            // enters the main screen with the locally parsed menu.
            if (manager.loadIsFirstTimeApp())
            {
                CommonDialog.NetworkTipDialog(netSetting, netCancel_Exit, context);                
            }
            else
            {
                CommonDialog.NetworkTipDialog(netSetting, netCancel, context);
            }
            // Hides the loading layout while the network dialog is shown.
            loadingView.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onRestart() 
    {
        super.onRestart();
        
        // Runs when the user comes back, for example from the Wi-Fi settings opened by netSetting,
        // so the request is retried; offline it always offers the exit choice here.
        if(Tool.isNetWorkAvailable(context))
        {
            sendNet();
        }else
        {
            CommonDialog.NetworkTipDialog(netSetting, netCancel_Exit, context);
        }
    }

    // 显示loading页面
    private void initLoading()
    {
        loadingView = getLayoutInflater().inflate(R.layout.loading_xml, null);
        setContentView(loadingView);
    }

    // 连接网络按钮响应事件
    private OnClickListener netSetting = new OnClickListener()
    {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
            // Opens the system Wi-Fi settings screen; onRestart retries the request once the user
            // returns.
            startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        }
    };

    // 取消连接网络按钮响应事件
    private OnClickListener netCancel = new OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
            enterMain(getCreateCacheStyleList());
        }
    };
    
    // 取消连接网络按钮响应事件
    private OnClickListener netCancel_Exit = new OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
            ExitApp();
        }
    };
    
    private void ExitApp()
    {
        // Kills the whole process rather than only finishing this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void enterMain(Menu_List menu)
    {
        Intent goMain = new Intent(this, MainActivity.class);
        // The menu travels as an intent extra under key ObjKey; finish removes the loading screen
        // from the back stack.
        goMain.putExtra("ObjKey", menu);
        startActivity(goMain);
        finish();
    }

    @Override
    public void NetResultInterface(NetTask netTask)
    {
        Object result = netTask.getResult();
        // A null result or an ErrorCode counts as failure, so it falls back to the stored menu.
        // Only if that also fails to parse does it show the dialog whose cancel exits.
        if (result == null || result instanceof ErrorCode)
        {
            Menu_List obj = getCreateCacheStyleList();
            if (obj == null)
            {
                CommonDialog.NetworkTipDialog(netSetting, netCancel_Exit, context);
            }
            else
            {
                enterMain(obj);
            }
        }
        else
        {
            enterMain((Menu_List) result);
        }
        // Reached on every path, so the progress dialog is always closed after a reply.
        MyProgressDialog.closeProgressDialog();
        loadingView = null;
    }

    private Menu_List getCreateCacheStyleList()
    {
        // Parses the content held by TagButtonGroupManager with Menu_Parser; an ErrorCode becomes
        // null, so callers only need to test for null.
        TagButtonGroupManager manager = new TagButtonGroupManager(this);
        AbstractBaseParser parser = new Menu_Parser();
        BaseEntity obj = parser.parser(manager.getContent());
        if (obj instanceof ErrorCode)
        {
            obj = null;
        }
        return (Menu_List) obj;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens an exit dialog. Returning true for every key consumes all key events, so none
        // reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            CommonDialog.exitApp(this);
        }
        return true;
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Analytics session tracking is paired across onResume and onPause.
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(context);
    }
}
