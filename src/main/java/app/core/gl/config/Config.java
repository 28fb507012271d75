package app.core.gl.config;

/**
 * What a composer is set up with: the number of slots of its layout.
 */
public class Config {
    public final int slotCount;

    public Config(int slotCount) {
        this.slotCount = slotCount;
    }
}
