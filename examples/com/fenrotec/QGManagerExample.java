/*
 * Robolectric test that runs QGManager's calls in order against DemoGame's server: init, a visitor
 * registration, an account login typed into the SDK's own login screen, role info and logout. Each
 * step waits through DemoGame before the next, because later calls read state the earlier ones
 * stored, such as the user that getUID reads. The output shows what the server and the SDK's
 * stored data hold after each step.
 */
package com.fenrotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fenrotec.activity.LoginActivity;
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
    @Test
    public void run() throws Exception {
        DemoGame demo = new DemoGame();
        GameServer server = demo.server;
        Activity game = demo.game;
        // The only account the server accepts here.
        server.passwords.put("alice", "secret");
        System.out.println("account alice/secret");
        // Set before any call, so an account switch, such as the one logout hands to LoginManager,
        // is printed too.
        LoginManager.getInstance().switchAccountListener = demo.print("switch account");

        System.out.println("QGManager.init");
        QGManager.init(game, "demo_app_key", demo.print("init"));
        demo.await();

        System.out.println("QGManager.registerVisitor");
        QGManager.registerVisitor(game, demo.print("registerVisitor"));
        demo.await();
        System.out.println("  uid " + QGManager.getUID());

        System.out.println("QGManager.login");
        QGManager.login(game, demo.print("login"));
        // The login screen is built from the intent that QGManager.login started.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, DemoGame.nextScreen(game)).setup().get();
        System.out.println(" login screen open; types alice/secret and taps log in");
        ((TextView) screen.findViewById(screen.getResourceId("R.id.qg_account"))).setText("alice");
        ((TextView) screen.findViewById(screen.getResourceId("R.id.qg_password"))).setText("secret");
        screen.findViewById(screen.getResourceId("R.id.qg_login")).performClick();
        demo.await();
        // HintToast.current is read as the latest hint the SDK showed. Its view is cast to
        // TextView to print the text.
        System.out.println(" login screen closed: " + screen.isFinishing() + "; toast: " + ((TextView) HintToast.current.getView()).getText());

        // The extra user info arrives after the login callback, so it is polled for under the
        // userExtraInfo key.
        DemoGame.waitFor(() -> RequestManager.getInstance().get("userExtraInfo") != null);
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
        // The role request's answer shows only in the quickgame log. The log is polled until a
        // setGameRoleInfo line appears, and then every such line is printed.
        DemoGame.waitFor(() -> ShadowLog.getLogsForTag("quickgame").toString().contains("setGameRoleInfo"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("quickgame")) {
            if (item.msg.startsWith("setGameRoleInfo")) {
                System.out.println("  role info callback: " + item.msg);
            }
        }
        // server.roles is keyed by uid, so this prints what the request stored for the logged-in
        // player.
        System.out.println("  the server holds for uid " + QGManager.getUID() + ": " + server.roles.get(QGManager.getUID()));

        System.out.println("QGManager.logout");
        QGManager.logout(game);
        // Runs whatever the logout left on the main looper before the stored data is printed.
        shadowOf(Looper.getMainLooper()).idle();
        // Lists the keys RequestManager still holds. getUID reads the userInfo entry, so it gives
        // null once that key is gone.
        System.out.println("  stored now: " + RequestManager.getInstance().data.keySet() + ", getUID: " + QGManager.getUID());
        server.stop();
    }
}
