package com.sx.aikeyboard.libs.cropper

/**
 * Options of a crop request of the vendored image cropper, carried by CropImageContractOptions;
 * no option is read by the code.
 */
class CropImageOptions
