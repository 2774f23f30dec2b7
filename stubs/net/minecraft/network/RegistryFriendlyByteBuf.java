/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import net.minecraft.core.BlockPos;

/** A byte buffer written by the sender and read back by the receiver. */
public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // The bytes are copied once, on the first read, so anything written afterwards is never
        // read back, unlike a real buffer.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    private interface Io<T> { T run() throws IOException; }

    private static <T> T io(Io<T> io) {
        try { return io.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public RegistryFriendlyByteBuf writeLong(long v) { return io(() -> { out.writeLong(v); return this; }); }
    public RegistryFriendlyByteBuf writeInt(int v) { return io(() -> { out.writeInt(v); return this; }); }
    public RegistryFriendlyByteBuf writeBoolean(boolean v) { return io(() -> { out.writeBoolean(v); return this; }); }
    public RegistryFriendlyByteBuf writeUtf(String v) { return io(() -> { out.writeUTF(v); return this; }); }
    /**
     * The value is written as a fixed four bytes, not Minecraft's one-to-five-byte VarInt.
     */
    public RegistryFriendlyByteBuf writeVarInt(int v) { return writeInt(v); }
    public RegistryFriendlyByteBuf writeVarLong(long v) { return writeLong(v); }
    public RegistryFriendlyByteBuf writeBlockPos(BlockPos p) { return writeLong(p.asLong()); }

    public long readLong() { return io(() -> in().readLong()); }
    public int readInt() { return io(() -> in().readInt()); }
    public boolean readBoolean() { return io(() -> in().readBoolean()); }
    public String readUtf() { return io(() -> in().readUTF()); }
    public int readVarInt() { return readInt(); }
    public long readVarLong() { return readLong(); }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
}
