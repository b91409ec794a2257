package renretia.platform;

/**
 * A platform that adds behaviour around another platform, which does the searching.
 */
public interface WrapperPlatform {

    void setPlatform(Platform platform);

    Platform getPlatform();

}
