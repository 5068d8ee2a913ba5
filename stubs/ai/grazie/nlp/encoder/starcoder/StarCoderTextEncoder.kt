// Stand-in for Grazie's StarCoder encoder, which no registry serves: StarCoderLoader only uses the class to reach the classpath.
package ai.grazie.nlp.encoder.starcoder

class StarCoderTextEncoder
