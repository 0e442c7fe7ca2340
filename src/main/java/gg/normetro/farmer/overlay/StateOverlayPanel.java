package gg.normetro.farmer.overlay;

import com.google.inject.Inject;

import app.bravanor.bank.FarmData;
import app.bravanor.bank.FarmPlanner;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class StateOverlayPanel extends OverlayPanel {
	static {
		initIntConstants();
		initStrings();
	}

	private final FarmData farmData;
	private final SquireFarmerConfig farmerConfig;
    private static String[] decodedStrings;
    private final SquireFarmer farmer;

    private final FarmPlanner farmStats;
    private static int[] constants;
    private final TaskManager taskManager;
    private static void initIntConstants() {
		constants = new int[9];
		constants[0] = 10;
		constants[1] = 0;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 4;
		constants[6] = 5;
		constants[7] = 6;
		constants[8] = 7;
	}

	// Decrypts the Base64 text with a key derived from the digest of the given key string.
	private static String decryptString(String encoded, String key) {
		try {
			Cipher cipher;
			MessageDigest messageDigest = MessageDigest.getInstance("");
			byte[] keyBytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
			cipher = Cipher.getInstance("");
			cipher.init(constants[3], secretKeySpec);
			byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	@Inject
	public StateOverlayPanel(FarmPlanner farmStats, FarmData farmData, SquireFarmerConfig farmerConfig, SquireFarmer farmer) {
		this.farmStats = farmStats;
		this.farmData = farmData;
		this.farmerConfig = farmerConfig;
		this.farmer = farmer;
		taskManager = farmer.getManager();
		setPosition(OverlayPosition.TOP_LEFT);
	}

	@Override
	public Dimension render(Graphics2D g) {
		panelComponent.setBorder(new Rectangle(StateOverlayPanel.constants[0], StateOverlayPanel.constants[0], StateOverlayPanel.constants[0], StateOverlayPanel.constants[0]));
		String title = decodedStrings[StateOverlayPanel.constants[1]];
		panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(title).build());
		String headerLeft = decodedStrings[StateOverlayPanel.constants[2]];
		String headerRight = decodedStrings[StateOverlayPanel.constants[3]];
		panelComponent.getChildren().add(LineComponent.builder().left(headerLeft).right(headerRight).build());
		String managerTaskLabel = decodedStrings[StateOverlayPanel.constants[4]];
		String managerTaskValue = String.valueOf(taskManager.getCurrentTask());
		panelComponent.getChildren().add(LineComponent.builder().left(managerTaskLabel).right(managerTaskValue).build());
		String farmerTaskLabel = decodedStrings[StateOverlayPanel.constants[5]];
		String farmerTaskValue = String.valueOf(farmer.getCurrentTask());
		panelComponent.getChildren().add(LineComponent.builder().left(farmerTaskLabel).right(farmerTaskValue).build());
		String patchLabel = decodedStrings[StateOverlayPanel.constants[6]];
		String patchValue = String.valueOf(farmStats.getCurrentPatch());
		panelComponent.getChildren().add(LineComponent.builder().left(patchLabel).right(patchValue).build());
		String nodeLabel = decodedStrings[StateOverlayPanel.constants[7]];
		String nodeValue = String.valueOf(farmStats.getCurrentNode());
		panelComponent.getChildren().add(LineComponent.builder().left(nodeLabel).right(nodeValue).build());
		return super.render(g);
	}

	private static void initStrings() {
		decodedStrings = new String[constants[8]];
		decodedStrings[constants[1]] = StateOverlayPanel.decryptString("", "");
		decodedStrings[constants[2]] = StateOverlayPanel.decodeXor("", "");
		decodedStrings[constants[3]] = StateOverlayPanel.decodeXor("", "");
		decodedStrings[constants[4]] = StateOverlayPanel.decodeXor("", "");
		decodedStrings[constants[5]] = StateOverlayPanel.decryptString("", "");
		decodedStrings[constants[6]] = StateOverlayPanel.decodeXor("", "");
		decodedStrings[constants[7]] = StateOverlayPanel.decryptString("", "");
	}

	// XORs the Base64-decoded text with the repeating key.
	private static String decodeXor(String encoded, String key) {
		String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = StateOverlayPanel.constants[1];
		char[] chars = decoded.toCharArray();
		int length = chars.length;
		int i = StateOverlayPanel.constants[1];
		while (i < length) {
			char current = chars[i];
			char keyChar = keyChars[keyIndex % keyChars.length];
			stringBuilder.append((char)(current ^ keyChar));
			keyIndex++;
			++i;
		}
		return String.valueOf(stringBuilder);
	}
}
