package com.zalvivio.driver.widget.roundimageview;

/**
 * The round-picture options of the dialogs and the account screen: the same builder as
 * {@link RoundTransformationBuilder}.
 */
public class RoundImageOptions extends RoundTransformationBuilder {
}
