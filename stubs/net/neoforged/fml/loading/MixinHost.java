/* Stand-in for NeoForge's loader (net.neoforged.fml), the step that applies the mods' mixins: reads the mixin configs that META-INF/neoforge.mods.toml names and runs their @Inject(at = HEAD) handlers for a target method. */
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.packs.DataFiles;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A mixin is applied as a subclass of its target made from the mixin's own bytecode: its @Shadow
 * fields are left to the target, its references to itself point at the subclass. Each target
 * object gets one such twin, built with the same constructor arguments, whose handlers run first.
 */
public final class MixinHost {
    private static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");
    private static Map<String, List<ClassNode>> byTarget;
    private static final Map<Class<?>, Class<?>> TWINS = new HashMap<>();
    private static final Map<Object, Object> INSTANCES = new WeakHashMap<>();

    private MixinHost() {}

    /** Runs the handlers injected at the head of {@code method}; the callback tells whether one cancelled it. */
    public static synchronized <R> CallbackInfoReturnable<R> inject(Object target, String method, Object... ctorArgs) {
        // The callback is always cancellable here, while Mixin lets a handler cancel only when its
        // @Inject sets cancellable = true.
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, true);
        try {
            for (ClassNode mixin : mixins().getOrDefault(Type.getInternalName(target.getClass()), List.of())) {
                for (MethodNode m : mixin.methods) {
                    AnnotationNode inject = annotation(m.visibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
                    // Only the method name is matched and the at point is ignored, so every
                    // matching @Inject runs as if at HEAD, unlike Mixin.
                    if (inject == null || !((List<?>) value(inject, "method")).contains(method)) continue;
                    // The handler runs on a separate twin built from the constructor arguments, so
                    // it sees that copy's fields, not the target's; Mixin runs it on the target
                    // object itself.
                    Object twin = INSTANCES.computeIfAbsent(target, t -> build(t.getClass(), mixin, ctorArgs));
                    // Handlers that also declare the target method's arguments, which Mixin
                    // accepts, are not found here.
                    Method handler = twin.getClass().getDeclaredMethod(m.name, CallbackInfoReturnable.class);
                    handler.setAccessible(true);
                    handler.invoke(twin, cir);
                    if (cir.isCancelled()) return cir;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot apply the mixins on " + method, e);
        }
        return cir;
    }

    private static Map<String, List<ClassNode>> mixins() throws ReflectiveOperationException {
        if (byTarget != null) return byTarget;
        byTarget = new HashMap<>();
        try {
            for (URL toml : java.util.Collections.list(MixinHost.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Matcher m;
                // Every config = "..." anywhere in the toml text is taken, not only those inside
                // [[mixins]] entries as NeoForge reads them.
                try (Scanner in = new Scanner(toml.openStream(), "UTF-8")) { m = CONFIG.matcher(in.useDelimiter("\\A").next()); }
                while (m.find()) {
                    JsonObject config = DataFiles.read(m.group(1));
                    // Only the mixins array is read; the client and server arrays of a Mixin
                    // config are skipped.
                    for (JsonElement name : config.getAsJsonArray("mixins")) {
                        ClassNode node = read(config.get("package").getAsString() + "." + name.getAsString());
                        // Targets come only from @Mixin's class value; string targets are not
                        // read.
                        for (Object t : (List<?>) value(annotation(node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;"), "value")) {
                            byTarget.computeIfAbsent(((Type) t).getInternalName(), k -> new ArrayList<>()).add(node);
                        }
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new ReflectiveOperationException(e);
        }
        return byTarget;
    }

    private static ClassNode read(String className) throws java.io.IOException {
        try (InputStream in = MixinHost.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, 0);
            return node;
        }
    }

    private static Object build(Class<?> target, ClassNode mixin, Object[] ctorArgs) {
        try {
            Class<?> twin = TWINS.computeIfAbsent(target, t -> define(t, mixin));
            Constructor<?> ctor = twin.getConstructors()[0];
            return ctor.newInstance(ctorArgs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot apply " + mixin.name, e);
        }
    }

    private static Class<?> define(Class<?> target, ClassNode mixin) {
        String name = mixin.name + "$Applied";
        ClassNode node = new ClassNode();
        mixin.accept(node);
        node.superName = Type.getInternalName(target);
        node.access = Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER;
        node.fields.removeIf(f -> annotation(f.visibleAnnotations, "Lorg/spongepowered/asm/mixin/Shadow;") != null);
        node.methods.removeIf(m -> m.name.equals("<init>"));
        Constructor<?> superCtor = target.getConstructors()[0];
        String desc = Type.getConstructorDescriptor(superCtor);
        MethodNode ctor = new MethodNode(Opcodes.ACC_PUBLIC, "<init>", desc, null, null);
        ctor.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        int slot = 1;
        for (Type arg : Type.getArgumentTypes(desc)) {
            ctor.instructions.add(new VarInsnNode(arg.getOpcode(Opcodes.ILOAD), slot));
            slot += arg.getSize();
        }
        ctor.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, node.superName, "<init>", desc, false));
        ctor.instructions.add(new InsnNode(Opcodes.RETURN));
        node.methods.add(ctor);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(new ClassRemapper(writer, new SimpleRemapper(mixin.name, name)));
        byte[] bytes = writer.toByteArray();
        return new ClassLoader(target.getClassLoader()) {
            Class<?> define() { return defineClass(null, bytes, 0, bytes.length); }
        }.define();
    }

    private static AnnotationNode annotation(List<AnnotationNode> list, String desc) {
        if (list != null) for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return List.of();
    }
}
