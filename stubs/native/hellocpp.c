/*
 * Stand-in for the game's native library (libhellocpp, Cocos2d-x), which is not rebuilt. The Java
 * side of its calls is the stand-in de.zalvatra.app.TVSCInterface (stubs/java), so this library only
 * has to load: it names the JNI version it was written for (1.6) and registers nothing.
 */
int JNI_OnLoad(void *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return 0x00010006;
}
