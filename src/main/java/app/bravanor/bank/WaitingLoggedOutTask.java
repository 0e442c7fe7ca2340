package app.bravanor.bank;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.awt.Canvas;
import java.time.Instant;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.GameThread;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.input.Mouse;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Waiting logged out", priority = Integer.MAX_VALUE, blocking = true, register = true)
public class WaitingLoggedOutTask extends Task
{
    private static int[] constants;

    private static final Logger log;

    private final SquireFarmer farmer;

    private final Client client;

    private final FarmPlanner planner;

    private final SquireFarmerConfig config;

    private String username;

    private String password;

    private Instant loginScreenSince;

    private Thread logoutWatcher;

    @Inject
    public WaitingLoggedOutTask(final SquireFarmer squireFarmer, final FarmPlanner planner, final SquireFarmerConfig config, final Client client) {
        farmer = squireFarmer;
        this.planner = planner;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (isZero(config.log() ? 1 : 0)) {
            return constants[1] != 0;
        }
        if (isNull(farmer.getCurrentTask()) && isSame(client.getGameState(), GameState.LOGIN_SCREEN)) {
            client.setUsername(username);
            client.setPassword(password);
            return constants[0] != 0;
        }
        if (isNonZero(farmer.hasCompletedTask() ? 1 : 0) && isSame(client.getGameState(), GameState.LOGIN_SCREEN)) {
            if (isNonZero(hasJagexDisplayName() ? 1 : 0)) {
                final Canvas canvas = Static.getClient().getCanvas();
                Mouse.click(canvas.getWidth() / constants[2], canvas.getHeight() / constants[2], constants[1] != 0);
                GameThread.invoke(() -> client.setGameState(constants[3]));
                "".length();
                if (" ".length() <= -" ".length()) {
                    return ((0x26 ^ 0x10) & ~(0x89 ^ 0xbf)) != 0;
                }
            }
            else {
                client.setUsername(username);
                client.setPassword(password);
                client.setLoginIndex(constants[2]);
                Keyboard.sendEnter();
                Keyboard.sendEnter();
            }
            return constants[0] != 0;
        }
        username = client.getUsername();
        password = client.getPassword();
        if (isNull(farmer.getCurrentTask())) {
            Game.logout();
            startLogoutWatcher();
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    public void handleLoginScreen() {
        if (isZero(farmer.hasCompletedTask() ? 1 : 0) && isSame(client.getGameState(), GameState.LOGIN_SCREEN)) {
            client.setUsername(username);
            client.setPassword(password);
        }
        else if (isNonZero(farmer.hasCompletedTask() ? 1 : 0) && isSame(client.getGameState(), GameState.LOGIN_SCREEN)) {
            if (isNonZero(hasJagexDisplayName() ? 1 : 0)) {
                final Canvas canvas = Static.getClient().getCanvas();
                final int n = canvas.getWidth() / constants[2];
                final int n2 = canvas.getHeight() / constants[2];
                Mouse.click(n, n2, constants[1] != 0);
                GameThread.invoke(() -> client.setGameState(constants[3]));
                "".length();
                if (-"   ".length() >= 0) {
                    return;
                }
            }
            else {
                client.setUsername(username);
                client.setPassword(password);
                client.setLoginIndex(constants[2]);
                Keyboard.sendEnter();
                Keyboard.sendEnter();
            }
        }
    }

    // polls every two seconds while the client stays on the login screen; one watcher at a time
    private void startLogoutWatcher() {
        if (isNonNull(logoutWatcher) && logoutWatcher.isAlive()) {
            return;
        }
        logoutWatcher = new Thread(() -> {
            do {
                try {
                    Thread.sleep(2000L);
                }
                catch (final InterruptedException ex) {
                    ex.printStackTrace();
                }
                handleLoginScreen();
            } while (isNonZero(Game.isOnLoginScreen() ? 1 : 0));
        });
        logoutWatcher.start();
    }

    private static boolean hasJagexDisplayName() {
        if (isNonNull(Static.getClient().getJagexDisplayName()) && isZero(Static.getClient().getJagexDisplayName().isEmpty() ? 1 : 0)) {
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    private static boolean isNonNull(final Object o) {
        return o != null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isSame(final Object o, final Object obj) {
        return o == obj;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = " ".length();
        constants[1] = (0x4C ^ 0x1B ^ (0x6E ^ 0x6)) & (0xE3 ^ 0x86 ^ (0x52 ^ 0x8) ^ -" ".length());
        constants[2] = "  ".length();
        constants[3] = 138 + 11 - 128 + 119 ^ 54 + 47 - 73 + 124;
    }

    static {
        initConstants();
        log = LoggerFactory.getLogger(WaitingLoggedOutTask.class);
    }
}
