package nimble.columbus_utilities.latoclient.KeyAssociation;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;

/**
 * A key's message: type 0 is a press, 1 a release with the milliseconds it was held.
 */
public abstract class KeyMessage {
	public final int type;
	public final int pressedms;

	protected KeyMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	/**
	 * The decoder in ColumbusUtilitiesMod reads fields back in this order: type, then pressedms.
	 */
	public static void buffer(KeyMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	/**
	 * Keys act on a press, and only on the client: the server's copy of the message changes nothing.
	 */
	protected static boolean premutoSulClient(Player entity, int type) {
		return type == 0 && entity.m_9236_().f_46443_;
	}

	/**
	 * Has the same shape as each subclass's static pressAction, so those pass as method
	 * references.
	 */
	public interface PressAction {
		void pressAction(Player entity, int type, int pressedms);
	}
}
