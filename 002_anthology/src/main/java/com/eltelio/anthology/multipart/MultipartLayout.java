package com.eltelio.anthology.multipart;

/** The parts an owner is made of, by index. */
public record MultipartLayout(MultipartPartDefinition... parts) {
}
