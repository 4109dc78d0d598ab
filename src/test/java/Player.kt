// Stands in for the player: opens the media at the given URL as javafx.scene.media.Media does.
import java.net.URI

import com.sun.media.jfxmedia.locator.Locator

fun main(args: Array<String>) {
    Locator(URI(args[0])).init()
}
