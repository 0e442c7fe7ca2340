package app.bravanor.bank;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.GameState;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Turning on run", priority = 100)
public class TurnOnRunTask extends Task
{
    private static int[] constants;

    private int targetRunEnergy;

    public TurnOnRunTask() {
        targetRunEnergy = TurnOnRunTask.constants[0];
    }

    @Override
    public boolean run() {
        if (isNotSame(Game.getState(), GameState.LOGGED_IN)) {
            return TurnOnRunTask.constants[1] != 0;
        }
        if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), targetRunEnergy)) {
            Movement.toggleRun();
            targetRunEnergy = Rand.nextInt(TurnOnRunTask.constants[2], TurnOnRunTask.constants[3]);
        }
        return TurnOnRunTask.constants[1] != 0;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotSame(final Object o, final Object obj) {
        return o != obj;
    }

    private static void initConstants() {
        TurnOnRunTask.constants = new int[4];
        TurnOnRunTask.constants[0] = 111 + 10 - 66 + 152 ^ 183 + 2 - 44 + 56;
        TurnOnRunTask.constants[1] = (0x4B ^ 0x59 ^ (0x9 ^ 0x16)) & (0x2A ^ 0x3 ^ (0xE7 ^ 0xC3) ^ -" ".length());
        TurnOnRunTask.constants[2] = 0x85 ^ 0x80;
        TurnOnRunTask.constants[3] = 0x7F ^ 0x66;
    }

    static {
        initConstants();
    }
}
