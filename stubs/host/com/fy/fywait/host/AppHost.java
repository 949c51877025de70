/*
 * run sets two system properties before JUnit runs the class: the printer, taken from the last
 * --printer pair (default none), and the server's base URL. Runner keeps ShopServer out of the
 * sandbox class loader so both sides share one server. Screen starts MainActivity and reads one
 * command per line. After each command, follow drains the main looper, builds newly started
 * activities, closes finishing ones and reports new toasts. Views are found in the topmost window
 * by id name, or by exact text when no such id exists, taking the nth shown match. wait advances
 * real time and the looper clock together in 50 ms steps.
 */
package com.fy.fywait.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.fywait.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the terminal's screen and a person's fingers: starts ShopServer, then runs the app under Robolectric
 * from its launcher activity and reads commands from standard input:
 * tap ID|TEXT [N], type ID TEXT ({code} = the last image code), back, wait SECONDS, show, quit.
 * Option: --printer none|a8|nyx|kp|imin|sunmi.
 */
public class AppHost {

    public static void main(String[] args) throws Exception {
        String printer = "none";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--printer")) {
                printer = args[i + 1];
            }
        }
        run(Screen.class, printer);
    }

    /** Starts ShopServer, then runs the class (with Runner) under Robolectric on a terminal with this printer, and exits. */
    static void run(Class<?> screen, String printer) throws Exception {
        System.setProperty("fywait.printer", printer);
        System.setProperty("fywait.baseUrl", ShopServer.start());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Request.aClass(screen));
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        ShopServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Keeps one ShopServer: the sandbox uses the class that main() started. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(ShopServer.class).build();
        }
    }

    @RunWith(Runner.class)
    @Config(sdk = 35)
    public static class Screen {
        private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
        private final Application app = RuntimeEnvironment.getApplication();
        private int toasts;

        @Test
        public void run() throws Exception {
            Terminals.install(System.getProperty("fywait.printer"));
            // 终端的喇叭：每段声音都能播放，0.4 秒播完
            ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
                @Override
                public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                    return new ShadowMediaPlayer.MediaInfo(400, 0);
                }
            });
            activities.add(Robolectric.buildActivity(MainActivity.class).setup());
            follow();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                String[] w = line.trim().split("\\s+", 3);
                System.out.println("> " + line.trim());
                try {
                    if (w[0].equals("tap")) {
                        View v = find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                        // 手指点到的是可点击的那一层
                        while (!v.isClickable() && v.getParent() instanceof View) {
                            v = (View) v.getParent();
                        }
                        v.performClick();
                    } else if (w[0].equals("type")) {
                        String text = w.length > 2 ? w[2].replace("{code}", String.valueOf(ShopServer.lastImgCode())) : "";
                        ((TextView) find(w[1], 0)).setText(text);
                    } else if (w[0].equals("back")) {
                        View top = roots().get(roots().size() - 1);
                        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    } else if (w[0].equals("wait")) {
                        // 真实线程（网络、定时器）与 Robolectric 的时钟一起走
                        for (long ms = (long) (Double.parseDouble(w[1]) * 1000); ms > 0; ms -= 50) {
                            Thread.sleep(50);
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                            follow();
                        }
                    } else if (w[0].equals("show")) {
                        for (View root : roots()) {
                            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                            System.out.println("== " + (lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "activity "
                                    : lp.type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog " : "popup ") + lp.getTitle());
                            dump(root, "  ");
                        }
                        System.out.println("== latest toast: " + toast());
                    } else if (w[0].equals("quit")) {
                        return;
                    } else if (!w[0].isEmpty() && !w[0].startsWith("#")) {
                        System.out.println("? tap|type|back|wait|show|quit");
                    }
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                follow();
            }
        }

        // 跑完主线程的消息，启动新开的界面，关掉已 finish 的界面，打印新的 toast
        private void follow() throws Exception {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() == null) {
                    System.out.println("(started " + i + ")");
                } else {
                    Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
                    activities.add(Robolectric.buildActivity(c, i).setup());
                }
            }
            for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> c = it.next();
                if (c.get().isFinishing()) {
                    c.close();
                    it.remove();
                }
            }
            if (shadowOf(app).getShownToasts().size() > toasts) {
                toasts = shadowOf(app).getShownToasts().size();
                System.out.println("(toast) " + toast());
            }
        }

        private String toast() {
            Toast t = ShadowToast.getLatestToast();
            return t != null && t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
        }

        private List<View> roots() {
            List<View> roots = new ArrayList<>();
            for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                roots.add(WindowManagerGlobal.getInstance().getRootView(name));
            }
            return roots;
        }

        // 在最上层的窗口里按 id 名（或文字）找第 n 个显示中的控件
        private View find(String name, int n) {
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            List<View> hits = new ArrayList<>();
            collect(roots().get(roots().size() - 1), id, name, hits);
            if (hits.size() <= n) {
                throw new IllegalArgumentException("no view " + name + " #" + n + " in the top window");
            }
            return hits.get(n);
        }

        private void collect(View v, int id, String text, List<View> hits) {
            if (!v.isShown()) {
                return;
            }
            if ((id != 0 && v.getId() == id) || (id == 0 && v instanceof TextView && text.equals(((TextView) v).getText().toString()))) {
                hits.add(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), id, text, hits);
                }
            }
        }

        private void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String name = v.getId() > 0 && v.getResources() != null ? idName(v) : "";
            String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            if (text.isEmpty() && v instanceof TextView && ((TextView) v).getHint() != null) {
                text = "(" + ((TextView) v).getHint() + ")";
            }
            String state = (v instanceof Checkable && ((Checkable) v).isChecked() ? " checked" : "") + (v.isSelected() ? " selected" : "");
            boolean print = !name.isEmpty() || !text.isEmpty() || !state.isEmpty();
            if (print) {
                System.out.println(indent + v.getClass().getSimpleName() + (name.isEmpty() ? "" : " #" + name)
                        + (text.isEmpty() ? "" : " \"" + text + "\"") + state);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    dump(((ViewGroup) v).getChildAt(i), print ? indent + "  " : indent);
                }
            }
        }

        private String idName(View v) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }

        private String texts(View v) {
            StringBuilder sb = new StringBuilder();
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append(' ');
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
            return sb.toString().trim();
        }
    }
}
