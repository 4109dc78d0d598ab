import java.lang.instrument.ClassFileTransformer
import java.security.ProtectionDomain

import javassist.ClassPool

class DefineTransformer : ClassFileTransformer {
    // Patches the JavaFX media Locator so media requests carry a referer and a browser user agent
    override fun transform(
        loader: ClassLoader,
        className: String,
        classBeingRedefined: Class<*>?,
        protectionDomain: ProtectionDomain,
        classfileBuffer: ByteArray
    ): ByteArray {
        // The name arrives in slash-separated internal form; every other class passes through
        // unchanged.
        if (className == "com/sun/media/jfxmedia/locator/Locator") {
            val pool = ClassPool.getDefault()
            pool.importPackage("java.util.TreeMap")
            val clazz = pool.get("com.sun.media.jfxmedia.locator.Locator")
            // Code is inserted ahead of the constructor's own body, so the headers map exists
            // before that body runs.
            clazz.getConstructor("(Ljava/net/URI;)V").insertBeforeBody("""
                {
                    connectionProperties = new TreeMap/*<>*/();
                    connectionProperties.put("referer", "https://www.bilibili.com/");
                    connectionProperties.put("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Safari/537.36");
                }
            """.trimIndent())
            // Detaching drops the class from the shared default pool, so the pool does not keep
            // the modified copy cached.
            clazz.detach()
            return clazz.toBytecode()
        }
        return classfileBuffer
    }
}
