import java.lang.instrument.Instrumentation

import org.slf4j.LoggerFactory

/**
 * Agent entry point, loaded with the VM argument
 * -javaagent:{path-of-jar}
 */
fun premain(agentArgs: String?, inst: Instrumentation) {
    // Passing true also lets this transformer run when classes are retransformed.
    inst.addTransformer(DefineTransformer(), true)
    LoggerFactory.getLogger("agent").info("BiliCat agent is running!")
}
