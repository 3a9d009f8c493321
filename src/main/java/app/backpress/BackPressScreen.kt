/*
 * Shows a full-screen, scrollable health and safety notice with a title bar and a bottom button.
 * The top bar's back action and the DONE button both return control to the caller through the same
 * onBackPressed callback. The Scaffold passes inner padding values to its content. The body text
 * and the overlaid button each add that padding to their own offsets, so the text can scroll clear
 * of the button.
 */
package app.backpress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigator.screens.HealthAndSafety
import app.selection.paddedPrimaryButton
import app.ui.components.TopBar

/**
 * The only state kept here is the text's scroll position, remembered by rememberScrollState; what
 * leaving the screen means is decided by the caller through onBackPressed.
 */
@Composable
fun BackPressScreen(
    onBackPressed: () -> Unit
) {
    // Insets padding on the Scaffold keeps the whole layout out of the status and navigation bar
    // areas before the Scaffold computes the paddingValues handed to the content.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            val title = stringResource(HealthAndSafety.titleRes)
            TopBar(
                title = title,
                onBack = { onBackPressed() }
            )
        },
        content = { paddingValues ->
            Box(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxSize()
            ) {
                // Modifier order matters here: the top and horizontal padding applied before
                // verticalScroll stay fixed outside the scrolling area, while the padding after it
                // belongs to the scrolled content. The extra bottom space equals the Scaffold's
                // bottom padding plus 160dp, which lets the last paragraph scroll up past the
                // button that overlaps the bottom of the Box. With a Scaffold bottom padding of
                // 0dp, fully scrolled text ends 160dp above the bottom of the Box.
                Text(
                    text = "You should consult a physician or health care professional before beginning any physical, fitness or exercise program, including Your use of the Corevia App and any of Our other Services.\n\nIt is Your sole responsibility to evaluate Your own health and wellness before undertaking to use any information or program available through Our Services.\n\nWhen used improperly or undertaken by persons with certain medical conditions, changes in exercise, diet, or other physical activity may result in injury, illness, or death without proper medical evaluations.\n\nBy using Our Services, You acknowledge and agree that:\n\n(a) You have consulted a health care professional prior to undertaking any program or information through Our Services;\n\n(b) if You choose not to consult with a health care professional, then You assume all risks and liabilities related to or arising from such choice; and\n\n(c) You utilize all Services at Your own, sole risk.\n\nIf You choose to provide any Member Preferences (as defined in Our Privacy Policy) or any other information in connection with Your use of the Corevia App or Our Services, You acknowledge and agree that:\n\n(d) You are solely responsible for the submission of and accuracy (or lack of accuracy of) all such information;\n\n(e) You voluntarily provide all such information and may choose to delete such information (if applicable);\n\n(f) We shall not in any way validate, confirm, verify or object to the truthfulness, completeness, accuracy or existence of all such information provided by You; and\n\n(g) We are not liable or responsible in any way for any Member Preferences or other information submitted under Your account or in connection with You in any way.\n\nIn the event that the Corevia App or Our Services include any features or information related to any of Your Member Preferences, You acknowledge and agree that:\n\n(h) all such features or information are provided only for informational purposes and not intended as medical, professional, therapeutic or other counseling services, advice or recommendations, or for diagnostic, evaluation or treatment purposes; and\n\n(i) You shall never disregard professional medical advice (or any related advice or services) or delay in seeking such because of something You have viewed on the Corevia App or through Our Services.\n\nYou are responsible for considering the risks involved and consulting with your medical professional before engaging in any physical activity.\n\nPlease also refer to Our Terms of Use for additional information related to the above and Our Privacy Policy for privacy terms related to Your provision of Member Preferences.",
                    modifier = Modifier
                        .padding(top = paddingValues.calculateTopPadding())
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .verticalScroll(state = rememberScrollState())
                        .padding(
                            top = 24.dp,
                            bottom = paddingValues.calculateBottomPadding() + 160.dp
                        )
                )

                // Declared after the Text inside the Box, so it is drawn on top of the text at the
                // bottom center. Its padding is the Scaffold's bottom padding plus 16dp, for
                // example 16dp when that padding is 0dp.
                paddedPrimaryButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    onClick = { onBackPressed() },
                    text = "DONE",
                    padding = paddingValues.calculateBottomPadding() + 16.dp
                )
            }

        }
    )
}
