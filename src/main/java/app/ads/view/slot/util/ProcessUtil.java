/*
 * Finds the name of the running process and checks whether it equals the app's package name.
 * getProcessName tries three sources in order: a reflective static method call, a byte-wise file
 * read, then the system's running-process list. It moves to the next source only when the previous
 * one gives an empty string. Each source reports failure as an empty string.
 */
package app.ads.view.slot.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.core.text.codec.decode.ExtraStringDecoder;
import app.core.text.codec.decode.StringDecoder;

public final class ProcessUtil { 

    public static boolean isMainProcess(Context context) { 
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // Only an exact match counts, so a process whose name adds a suffix to the package name,
        // such as ":remote", is treated as not the main one.
        return packageName.equals(processName) && processName.length() > 0; 
    } 


    public static String getCurrentProcessName(Context context) {
        int i = Process.myPid();
        // The current pid is matched against the running processes the system service reports; a
        // null list or no matching pid gives an empty string.
        List<ActivityManager.RunningAppProcessInfo> list = ((ActivityManager) context.getSystemService(ExtraStringDecoder.decode(new byte[]{}, 199))).getRunningAppProcesses();
        if (list == null){
            return "";
        }

        for(ActivityManager.RunningAppProcessInfo info: list){
            if(info.pid == i){
                return info.processName;
            }

        }
        return "";
    }

    /**
     * 从文件读取当前进程名，失败时返回空字符串
     */
    public static String readCmdline() {
        FileInputStream fis = null;
        String session = StringDecoder.decode(new byte[]{}, 24);
        try{
            fis = new FileInputStream(session);

            byte[] bTxt = new byte[256];
            int ib = 0;
            int ic = 0;
            // Reading stops at end of stream (-1) or at the first zero byte, and at most 256 bytes
            // are kept; the terminating zero is not stored.
            while( (ib = fis.read()) > 0 && ic < 256){
                bTxt[ic++] = (byte)ib;
            }

            if(ic > 0){
                // Only the ic bytes actually read are decoded, using the charset name the decoder
                // returns.
                return new String(bTxt, 0, ic, StringDecoder.decode(new byte[]{}, 98));
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }finally{
            try{
                fis.close();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return "";
    }

    public static String getProcessName(Context context) {
        String processName;
        processName = ProcessUtil.getProcessNameFromApplication(context);

        if ( processName.isEmpty()) {
            processName = ProcessUtil.readCmdline();
            if ( processName.isEmpty()) {
                processName = ProcessUtil.getCurrentProcessName(context);
            }
        }



        return processName;
    }


    public static String getProcessNameFromApplication(Context context) {
        Method method;
        String className = StringDecoder.decode(new byte[]{}, 203);
        String methodName = ExtraStringDecoder.decode(new byte[]{}, 241);
        String processName = "";
        try {
            // The class is loaded without running its initializers, through Application's class
            // loader, and its no-argument method is invoked with a null receiver, so it must be
            // static; a failure or a non-String result leaves the empty string.
            Class clazz = Class.forName(className, false, Application.class.getClassLoader());
            method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            Object obj = method.invoke(null);
            if (obj instanceof String) {
                processName = (String) obj;
            }


        } catch (Throwable e) {
            e.printStackTrace();

        }

        return processName;

    }

}
