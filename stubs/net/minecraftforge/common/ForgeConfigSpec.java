// Stand-in for Forge's ForgeConfigSpec, written for this project: only what the mod calls.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

/** Ranged values read from a TOML file; a missing or out-of-range value takes its default. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    /** Host: reads the file, corrects each value, writes the file back with the comments. */
    public void loadHost(Path file) {
        // Forge's spec does not open its own file; Forge's config tracker loads and corrects it.
        // This stub reads, corrects and writes the file in this one call.
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            CommentedConfig read = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING);
            CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
            for (ConfigValue<?> v : values) {
                v.accept(read.get(v.name));
                out.set(v.name, v.value);
                out.setComment(v.name, v.comment);
            }
            TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        final String name, comment;
        final T def, min, max;
        final Function<Object, T> convert; // the raw value as a T, or null when it is of the wrong kind
        T value;

        ConfigValue(String name, String comment, T def, T min, T max, Function<Object, T> convert) {
            this.name = name;
            this.def = def;
            this.min = min;
            this.max = max;
            this.convert = convert;
            this.comment = (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max;
        }

        void accept(Object raw) {
            T v = raw == null ? null : convert.apply(raw);
            value = v == null || v.compareTo(min) < 0 || v.compareTo(max) > 0 ? def : v;
        }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + name);
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, String comment, int def, int min, int max) {
            super(name, comment, def, min, max, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() == ((Number) raw).intValue() ? ((Number) raw).intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, String comment, double def, double min, double max) {
            super(name, comment, def, min, max, raw -> raw instanceof Number n ? n.doubleValue() : null);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /** The comment for the next value defined. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(name, comment, def, min, max));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(name, comment, def, min, max));
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            comment = null;
            return v;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
