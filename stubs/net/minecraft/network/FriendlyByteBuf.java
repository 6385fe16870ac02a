// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.UncheckedIOException;

/** The bytes of one network message: written by its encoder, read back by its decoder. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public void writeInt(int value) {
        try { out.writeInt(value); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int readInt() {
        if (in == null)
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        try { return in.readInt(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
