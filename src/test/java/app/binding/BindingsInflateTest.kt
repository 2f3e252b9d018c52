/*
 * The class list is read from compiled class files at test time, so new bindings are covered
 * without editing the test. Failures are collected per class and asserted together, so one run
 * reports every broken layout.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * Inflates every binding class of the build through its own static inflate(LayoutInflater) (or
 * inflate(LayoutInflater, ViewGroup, boolean) where it has only that one), so
 * that a layout lacking a view (or holding it under another type) that its binding requires fails
 * here. Bindings that are only bound from an include are checked through the bindings that
 * include them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingsInflateTest {

    /**
     * The path is relative to the working directory; if it is missing, listFiles returns null and
     * !! fails the test class at construction.
     */
    private val bindingClasses: List<Class<*>> =
        File("target/classes/app/binding").listFiles()!!
            .filter { it.name.endsWith("Binding.class") || it.name.endsWith("Binding2.class") }
            .map { Class.forName("app.binding." + it.name.removeSuffix(".class")) }

    @Test
    fun everyBindingInflatesItsLayout() {
        // A Material Components theme, so Material widgets in the layouts find the attributes they
        // need when inflated.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        var inflated = 0
        for (cls in bindingClasses) {
            val inflates = cls.methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) }
            // Classes with neither signature are skipped and do not count toward inflated.
            val inflate = inflates.firstOrNull {
                it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java))
            } ?: inflates.firstOrNull {
                // Boolean::class.java is the primitive boolean, matching the generated signature.
                it.parameterTypes.contentEquals(
                    arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                )
            } ?: continue
            try {
                // The three-argument form gets a null parent and false, so the root is not
                // attached anywhere.
                val args = if (inflate.parameterCount == 1) arrayOf(inflater) else arrayOf(inflater, null, false)
                val binding = inflate.invoke(null, *args)
                val root = cls.getMethod("getRoot").invoke(binding) as View
                assertTrue(cls.getMethod("getRoot").returnType.isInstance(root))
                inflated++
            } catch (e: InvocationTargetException) {
                // InvocationTargetException wraps whatever inflate threw; other reflection errors
                // fail the test outright.
                failures += "${cls.simpleName}: ${e.targetException}"
            }
        }
        assertEquals("bindings that do not inflate", emptyList<String>(), failures)
        // Requiring more than 50 inflations stops a nearly empty class directory from passing
        // vacuously.
        assertTrue("no binding class with inflate(LayoutInflater) found", inflated > 50)
    }
}
