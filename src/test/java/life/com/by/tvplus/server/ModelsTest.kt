/*
 * Reads JSON served by StandIn.server() with a plain Gson instance and checks the model classes
 * and their conversions: serial content into seasons and episodes, content into grid cells,
 * generated kotlinx serializers, and a TV channel's Parcel round trip. The serializer checks use a
 * minimal encoder and decoder pair that flatten an object to its primitive values in field order
 * and read them back, so no wire format is involved. The Parcel check compares the marshalled
 * bytes of the original and the copy, which catches any field that is written but not read back.
 */
package life.com.by.tvplus.server

import android.app.Application
import android.os.Parcel
import com.google.gson.Gson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import life.com.by.tvplus.server.api.v3.model.auth.LoginParam
import life.com.by.tvplus.server.api.v3.model.common.Common
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse
import life.com.by.tvplus.server.api.v3.model.content.ContentResponseKt
import life.com.by.tvplus.server.api.v3.model.content.Serial
import life.com.by.tvplus.server.api.v3.model.content.StreamUrl
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StandIn
import java.net.URL

/**
 * The models the detail and TV screens rest on, read with the app's Gson from what the stand-in
 * server sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelsTest {
    /**
     * Joins the server's base URL with the v4 API path, reads the whole body as text and parses it
     * into the given class with a fresh Gson, so only Gson's default rules apply.
     */
    private fun <T> fetch(path: String, type: Class<T>): T =
        Gson().fromJson(URL(StandIn.server().baseUrl() + "/api/v4/" + path).readText(), type)

    @Test
    fun serialMapsToSeasonsWithTheirEpisodesInOrder() {
        val serial = ContentResponseKt.toMediaContent(fetch("contents/serials/2001", ContentResponse::class.java)) as Serial

        assertEquals(listOf("2101", "2102"), serial.seasons.map { it.id })
        assertEquals(listOf("2201", "2202", "2203", "2204"), serial.seasons[0].episodes.map { it.id })
        // Seasons and episodes keep the order of the server's lists, and the second season's
        // episodes are numbered 1, 2 and 3.
        assertEquals(listOf(1, 2, 3), serial.seasons[1].episodes.map { it.episodeNumber })
        assertTrue(serial.genres.isNotEmpty() && serial.actors.isNotEmpty() && serial.directors.isNotEmpty())
    }

    @Test
    fun seasonsAndGridCellsTakeTheirOwnValues() {
        val serial = fetch("contents/serials/2001", ContentResponse::class.java)
        // Each season takes its own year, 2019 and 2021, rather than sharing one.
        assertEquals(listOf(2019, 2021), (ContentResponseKt.toMediaContent(serial) as Serial).seasons.map { it.year })

        val film = fetch("contents/movies/1001", ContentResponse::class.java)
        // Grid cells built from a serial and from a film must get different ids, so each cell
        // takes the id of its own content.
        assertNotEquals(ContentResponseKt.toCompilationContent(serial, null).id, ContentResponseKt.toCompilationContent(film, null).id)
    }

    @Test
    fun serializersWriteAndReadEachField() {
        // For a flat class the generated serializer writes each property as one primitive, so the
        // list holds the field values in declaration order.
        val login = encode(LoginParam.`$serializer`.INSTANCE, LoginParam("375291234567", "secret"))
        assertEquals(listOf("375291234567", "secret"), login)
        assertEquals("secret", decode(LoginParam.`$serializer`.INSTANCE, login).password)
        assertEquals("Drama", decode(Common.`$serializer`.INSTANCE, encode(Common.`$serializer`.INSTANCE, Common("Drama"))).name)
        val url = "http://127.0.0.1/a.mpd"
        assertEquals(url, decode(StreamUrl.`$serializer`.INSTANCE, encode(StreamUrl.`$serializer`.INSTANCE, StreamUrl(url))).url)
    }

    /** The values a serializer writes, in order. */
    private fun <T> encode(serializer: KSerializer<T>, value: T): List<Any> = mutableListOf<Any>().also { values ->
        serializer.serialize(object : AbstractEncoder() {
            override val serializersModule = EmptySerializersModule()
            // AbstractEncoder routes every primitive encode call through encodeValue, so this one
            // override collects all of them.
            override fun encodeValue(value: Any) { values.add(value) }
        }, value)
    }

    /** Reads back what [encode] wrote, element by element. */
    private fun <T> decode(serializer: KSerializer<T>, values: List<Any>): T = serializer.deserialize(object : AbstractDecoder() {
        var index = 0
        override val serializersModule = EmptySerializersModule()
        // Reports elements 0, 1, 2 and so on while values remain, then DECODE_DONE; index moves
        // only in decodeValue, so each reported element is the next value to read.
        override fun decodeElementIndex(descriptor: SerialDescriptor) = if (index < values.size) index else CompositeDecoder.DECODE_DONE
        // Suits only classes whose elements are each a single primitive, as with the three
        // serializers used above.
        override fun decodeValue(): Any = values[index++]
    })

    @Test
    fun channelWithProgrammesSurvivesAParcel() {
        val channel = fetch("contents/tv-channels/1", Channel::class.java)
        // The fetched channel must have programmes and a schedule, so the round trip below has
        // data to carry.
        assertTrue(channel.programs.isNotEmpty() && !channel.programsSchedule.isNullOrEmpty())

        // unmarshall leaves the position at the end, so setDataPosition(0) is needed before
        // CREATOR reads from the start.
        val copy = Channel.CREATOR.createFromParcel(marshal(channel).let { bytes ->
            Parcel.obtain().apply { unmarshall(bytes, 0, bytes.size); setDataPosition(0) }
        })

        assertEquals(channel.programs, copy.programs)
        assertEquals(channel.programsSchedule!!.size, copy.programsSchedule!!.size)
        // Equal bytes from marshalling both objects show that every written field was also read
        // back, including fields not compared above.
        assertArrayEquals(marshal(channel), marshal(copy))
    }

    /**
     * Writes the channel into a fresh parcel, takes its bytes, then recycles the parcel.
     */
    private fun marshal(channel: Channel): ByteArray =
        Parcel.obtain().run { channel.writeToParcel(this, 0); marshall().also { recycle() } }
}
