/*
 * Drives LoginActivity through Robolectric against ShopServer. It checks that the image code loads
 * and reloads, that each empty field and each server answer gives its message, and that a
 * successful login stores the credentials, retires another shop's queue data and opens
 * MainActivity. open waits for the image view to hold a bitmap, because a login needs the code
 * ShopServer issued last. image returns null when the view has no bitmap drawable.
 */
package com.fy.fywait.ui.login;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fy.fywait.AppTestBase;
import com.fy.fywait.MainActivity;
import com.fy.fywait.R;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.host.ShopServer;
import com.fy.fywait.utils.SPUtils;
import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    private static final String EXPIRED = "图形验证码已失效，请重新获取！";

    private static Bitmap image(LoginActivity login) {
        Drawable d = ((ImageView) login.findViewById(R.id.checkIv)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private static LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> image(login) != null);
        return login;
    }

    @Test
    public void theImageCodeIsShownAndATapLoadsANewOne() {
        LoginActivity login = open();
        Bitmap first = image(login);
        click(login, R.id.checkIv);
        // Comparing by reference: a new Bitmap object shows the tap fetched a fresh code.
        await(() -> image(login) != first);
        // 新验证码可以登录
        type(login, R.id.userMet, "code01");
        type(login, R.id.pwdMet, "123456");
        type(login, R.id.checkMet, ShopServer.lastImgCode());
        click(login, R.id.subBtn);
        await(login::isFinishing);
    }

    @Test
    public void wrongInputAndServerErrorsShowTheirMessages() {
        LoginActivity login = open();
        String[] tips = {"请输入账号", "请输入密码", "请输入图形验证码"};
        int[] fields = {R.id.userMet, R.id.pwdMet, R.id.checkMet};
        // Each click names the first empty field, in field order, and the loop then fills it; the
        // fourth click sends the wrong password "bad".
        String[] values = {"code01", "bad", ShopServer.lastImgCode()};
        for (int i = 0; i < tips.length; i++) {
            click(login, R.id.subBtn);
            assertEquals(tips[i], toast());
            type(login, fields[i], values[i]);
        }
        click(login, R.id.subBtn);
        await(() -> "用户名或密码错误".equals(toast()));
        // A rejected password leaves the page open for another try.
        assertFalse(login.isFinishing());

        // 验证码已用过：服务端说它已失效，登录页重新加载并清空输入框
        Bitmap used = image(login);
        click(login, R.id.subBtn);
        await(() -> EXPIRED.equals(toast()) && image(login) != used);
        assertEquals("", text(login.getWindow().getDecorView(), R.id.checkMet));

        // 网络中断：进度框关闭，不弹提示，留在登录页
        ShopServer.stop();
        type(login, R.id.checkMet, "ABCD");
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.subBtn);
        // The latest dialog right after the click is the progress dialog of this request.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());

        // 验证码没加载出来
        LoginActivity noImage = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(noImage, R.id.userMet, "code01");
        type(noImage, R.id.pwdMet, "123456");
        type(noImage, R.id.checkMet, "ABCD");
        click(noImage, R.id.subBtn);
        assertEquals("图形验证码未加载，请点击图片刷新", toast());
    }

    @Test
    public void successSavesTheLoginClearsAnotherShopsDataAndOpensTheMainScreen() {
        login("code01").finish();
        assertEquals("123456", SPUtils.getString(app, LoginHelp.LOGINPWD, ""));
        // Seeds another shop's data: a preference under set id 201 and a shop-2002 row in state
        // 00.
        SPUtils.setLong(app, "201", 7);
        QueueInfoModel row = new QueueInfoModel();
        row.shopId = "2002";
        row.queueSetId = 201L;
        row.queueState = "00";
        row = SqliteManager.getInstance().addQueue(row, false);

        LoginActivity login = open();
        assertEquals("code01", text(login.getWindow().getDecorView(), R.id.userMet));
        assertEquals("123456", text(login.getWindow().getDecorView(), R.id.pwdMet));
        type(login, R.id.userMet, "wait01");
        type(login, R.id.checkMet, ShopServer.lastImgCode());
        // The password was remembered from code01's login, so this click turns remembering off,
        // and LOGINPWD is cleared below.
        click(login, R.id.rememberPwdLl);
        click(login, R.id.subBtn);
        await(login::isFinishing);

        assertEquals("", SPUtils.getString(app, LoginHelp.LOGINPWD, "x"));
        assertEquals("1001", LoginHelp.getShopId());
        assertTrue(LoginHelp.isLogin());
        assertTrue(SPUtils.getBoolean(app, LoginHelp.CLODFLAG, false));
        // The preference keyed by the old set id is removed.
        assertEquals(-1, SPUtils.getLong(app, "201", -1));
        Long id = row.id_local;
        QueueInfoModel old = SqliteManager.getInstance().getAllData().stream().filter(m -> m.id_local.equals(id)).findFirst().get();
        // The old shop's row is kept but disabled, set to state 03 and marked for upload.
        assertTrue(!old.enable && "03".equals(old.queueState) && old.needUpLoad);
        String sets = SPUtils.getString(app, "QUEUESET", "");
        // The new shop's sets, ids 101 to 103, are cached under QUEUESET.
        assertTrue(sets, sets.matches("\\[\\{\"id\":101,.*\\{\"id\":102,.*\\{\"id\":103,.*"));
        assertFalse(next(MainActivity.class).isFinishing());
    }
}
