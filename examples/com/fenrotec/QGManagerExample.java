package com.fenrotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fenrotec.activity.LoginActivity;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.server.GameServer;
import com.fenrotec.view.HintToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part on QGManager against the game's server stand-in: init, visitor login, account
 * login on the SDK's login screen, getUID, role info and logout, printing each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class QGManagerExample {
    private int answers;

    private QGCallBack printer(final String call) {
        return new QGCallBack() {
            public void onSuccess() {
                answers++;
                System.out.println("  " + call + " callback: onSuccess, uid " + QGManager.getUID());
            }

            public void onFailed(String message) {
                answers++;
                System.out.println("  " + call + " callback: onFailed " + message);
            }
        };
    }

    /** Lets the SDK's requests run and their answers reach the main thread, until the next callback. */
    private void awaitCallback() throws InterruptedException {
        int before = answers;
        for (int i = 0; i < 250 && answers == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        GameServer server = new GameServer();
        server.passwords.put("alice", "secret");
        System.out.println("game server stand-in at " + server.url() + ", account alice/secret");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("fenrotec_base_url", server.url());
        LoginManager.getInstance().switchAccountListener = printer("switch account");

        System.out.println("QGManager.init");
        QGManager.init(game, "demo_app_key", printer("init"));
        awaitCallback();

        System.out.println("QGManager.registerVisitor");
        QGManager.registerVisitor(game, printer("registerVisitor"));
        awaitCallback();

        System.out.println("QGManager.login");
        QGManager.login(game, printer("login"));
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        System.out.println(" login screen open; types alice/secret and taps log in");
        ((TextView) screen.findViewById(screen.getResourceId("R.id.qg_account"))).setText("alice");
        ((TextView) screen.findViewById(screen.getResourceId("R.id.qg_password"))).setText("secret");
        screen.findViewById(screen.getResourceId("R.id.qg_login")).performClick();
        awaitCallback();
        System.out.println(" login screen closed: " + screen.isFinishing() + "; toast: " + ((TextView) HintToast.current.getView()).getText());

        for (int i = 0; i < 250 && RequestManager.getInstance().get("userExtraInfo") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(" extra user info fetched: " + (RequestManager.getInstance().get("userExtraInfo") != null));
        System.out.println("QGManager.getUID: " + QGManager.getUID());

        QGRoleInfo role = new QGRoleInfo();
        role.serverId = "1";
        role.serverName = "S1";
        role.roleId = "r1";
        role.roleName = "hero";
        role.roleLevel = "10";
        System.out.println("QGManager.setGameRoleInfo " + role.roleName);
        QGManager.setGameRoleInfo(game, role);
        for (int i = 0; i < 250 && !ShadowLog.getLogsForTag("quickgame").toString().contains("setGameRoleInfo"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("quickgame")) {
            if (item.msg.startsWith("setGameRoleInfo")) {
                System.out.println("  role info callback: " + item.msg);
            }
        }
        System.out.println("  the server holds for uid " + QGManager.getUID() + ": " + server.roles.get(QGManager.getUID()));

        System.out.println("QGManager.logout");
        QGManager.logout(game);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  stored now: " + RequestManager.getInstance().data.keySet() + ", getUID: " + QGManager.getUID());
        server.stop();
    }
}
